/*
 * Converts between region names and the numeric codes stored for a user, in both directions. Both
 * methods use the same fixed list, so a name in the list and its code always map back to each
 * other.
 */
package com.torrarix.witze.app.HelperClasses.MiniHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Region name <-> number stored in users/<uid>/state: the position (from 1) in UpdateProfileActivity's
 * lists, German Länder first, then the Austrian Länder, then the Swiss cantons. 0 means none.
 */
public class StateTranslator {
    /**
     * The position in this list is the stored encoding. Inserting, removing or reordering an entry
     * shifts every later code and changes the region read back for existing users. The list has 51
     * entries: 16 German, 9 Austrian and 26 Swiss.
     */
    private static final List<String> STATES = Arrays.asList(
            "Baden-Württemberg", "Bayern", "Berlin", "Brandenburg", "Bremen", "Hamburg", "Hessen",
            "Mecklenburg-Vorpommern", "Niedersachsen", "Nordrhein-Westfalen", "Rheinland-Pfalz",
            "Saarland", "Sachsen", "Sachsen-Anhalt", "Schleswig-Holstein", "Thüringen",
            "Burgenland", "Kärnten", "Niederösterreich", "Oberösterreich", "Salzburg", "Steiermark",
            "Tirol", "Vorarlberg", "Wien",
            "Aargau", "Appenzell Ausserrhoden", "Appenzell Innerrhoden", "Basel-Landschaft", "Basel-Stadt",
            "Bern", "Freiburg", "Genf", "Glarus", "Graubünden", "Jura", "Luzern", "Neuenburg", "Nidwalden",
            "Obwalden", "Schaffhausen", "Schwyz", "Solothurn", "St. Gallen", "Thurgau", "Tessin", "Uri",
            "Wallis", "Waadt", "Zug", "Zürich");

    public static String translateStateIntegerToFullName(Integer state) {
        // Null, zero, negative values or anything above 51 give null instead of an exception. For
        // example, 17 reads index 16, which is "Burgenland".
        if (state == null || state < 1 || state > STATES.size()) return null;
        return STATES.get(state - 1);
    }

    public static Integer translateStateToInteger(String name) {
        // indexOf returns -1 for a null or unknown name, so the result is 0. Matching is exact, so
        // "bayern" also gives 0.
        return STATES.indexOf(name) + 1;
    }
}
