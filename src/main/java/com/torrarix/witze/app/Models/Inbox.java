/*
 * Public-field data holder with an attached User and no behaviour.
 */
package com.torrarix.witze.app.Models;

public class Inbox {
    public Integer frm;
    public Integer rd;
    public String txt;
    public User user;
    public Long tm;
    public Integer sha;
    public Integer to;
}
