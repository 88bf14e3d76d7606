/*
 * Empty type with no state and no behaviour.
 */
package com.torrarix.witze.app.Models;

public class CellsEnded {
    public CellsEnded(){}
}
