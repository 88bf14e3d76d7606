/*
 * Stateless type whose constructor accepts a Context and ignores it.
 */
package com.torrarix.witze.app.Models;

import android.content.Context;

public class CellsLoading {
    public CellsLoading(Context context){}
}
