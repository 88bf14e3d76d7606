/*
 * Holds a single public string field and has no behaviour.
 */
package com.torrarix.witze.app.Models;

public class Gif {
    public String gUrl;
}
