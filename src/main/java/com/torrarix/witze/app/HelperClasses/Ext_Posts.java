/*
 * Ranks, filters and decodes joke posts for the feed. transformPost turns a database snapshot into
 * a Posts model: it derives the category from the suffix of the post's timestamp key and averages
 * interaction values. The check methods then decide whether a model is shown, locked, hidden or
 * filtered, mostly by reading per-category counters and flags from APIS.USER_DEFAULTS through the
 * passed Context. The likeability path adds age closeness, the user's category ranking and
 * interaction ages into a probability, then samples it with Math.random, so its result can differ
 * between calls. Category names, two-letter short forms and integer codes are converted by the
 * switch tables, and the stored map keys depend on them.
 */
package com.torrarix.witze.app.HelperClasses;

import android.content.Context;
import android.util.Range;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.Models.Posts;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

// MARK: - POSTS RELATED EXTENSIONS
public class Ext_Posts {

// MARK: calculates whether a post can be shown based on the filtered status and hidden status and, if requested, on the probability that the user likes it. our own posts are always shown
    public boolean checkIfPostCanBeShown(Posts post, Context armadillo, Boolean shouldCalculateProbabilities) {
        // Starts as shown, and the steps below run in a fixed order so that later ones override
        // earlier ones: the random likeability draw, then the hidden and filtered flags forcing
        // false, then the own-post check forcing true. Example: a hidden post by the current user
        // still returns true.
        boolean shouldBeShown = true;
        // shouldCalculateProbabilities is a Boolean that is unboxed here, so it must not be null.
        if (shouldCalculateProbabilities) {
            shouldBeShown = getPostProbabilityUserLikeability(post, armadillo);
        }
        if (post.hid) {
            shouldBeShown = false;
        }
        if (post.filtered) {
            shouldBeShown = false;
        }
        // Compares the poster uid with the stored current user id; Objects.equals tolerates a null
        // uid and just leaves the earlier result in place.
        if (Objects.equals(post.uid, APIS.USER_DEFAULTS.getInt(APIS.STRINGS.currentUser, armadillo))) {
            shouldBeShown = true;
        }
        return shouldBeShown;
    }

// MARK: get post probability user likeability based on the poster's age, the category and the interactions on the post and decide whether the post should be shown to the user
    public Boolean getPostProbabilityUserLikeability(Posts post, Context armadillo) {
        // Falls back to 25 when no age is stored or the stored value is not an Integer; the value
        // is read directly from the defaults' getAll map rather than through getInt.
        int userAge = 25;
        if (APIS.USER_DEFAULTS.getDefaults().contains(APIS.STRINGS.age)) {
            Object any = APIS.USER_DEFAULTS.getDefaults().getAll().get(APIS.STRINGS.age);
            if (any instanceof Integer) {
                userAge = (Integer) any;
            }
        }
        double likeability = 0.5; // start with a base probability of 50%
        // post.user must be non-null here. Poster ages that are missing, zero or 12 and below add
        // nothing; otherwise the value goes to calculateAgeDifferenceLevel as its second argument,
        // which converts it before comparing.
        if (post.user.age != null && post.user.age != 0 && post.user.age > 12) { // only consider ages over 12
            double calculateProbabilityOfUserLikeabilityBasedOnAge = calculateAgeDifferenceLevel(userAge, post.user.age.intValue());
            likeability += calculateProbabilityOfUserLikeabilityBasedOnAge;
        }
        // The category contribution ranges from -0.1 to +0.5, as set by
        // getProbabilityFromFavCategories.
        if (post.cat != null) {
            double probabilityFromFavoriteCategories = getProbabilityFromFavCategories(post, armadillo);
            likeability += probabilityFromFavoriteCategories;
        }
        // Only averages above 16 count; transformPost fills averageAgeInteractions only when some
        // interaction value other than 0 or 1 was found.
        if (post.averageAgeInteractions != null && post.averageAgeInteractions > 16) {
            double calculateProbabilityOfUserLikeabilityBasedOnAgeInteractions = calculateAgeDifferenceLevel(userAge, post.averageAgeInteractions);
            likeability += calculateProbabilityOfUserLikeabilityBasedOnAgeInteractions;
        }
        // see if max likeability is above 1 and has to be limited to 1 or if the likeability has a negative probability
        if (likeability > 1.0) {
            likeability = 1.0;
        }
        if (likeability < 0.0) {
            likeability = 0.0;
        }
        // Worked example: base 0.5, an age gap of 3 adds 0.8 and a second-level category adds 0.3,
        // giving 1.6. That is clamped to 1.0, so the post is always shown. With a gap of 20 (-0.3)
        // and a third-level category (-0.1) the sum is 0.1, and a draw in [0, 1) falls below it
        // about one call in ten.
        double randomNumber = Math.random();
        return randomNumber < likeability;
    }

// MARK: get post probability based on age difference
    public static double calculateAgeDifferenceLevel(int age1, int age2) {
        // The second argument is not compared directly: it is multiplied by 1000 as a long and
        // passed to Ext.calculateYearsDifference, and that result is compared with age1.
        int[] ages = {age1, Ext.calculateYearsDifference(age2 * 1000L)};
        Arrays.sort(ages);
        // After sorting, ages[1] is the larger value, so the difference is non-negative.
        int ageDifference = Math.abs(ages[1] - ages[0]);
        double probability = 0.0;
        // Bands: under 5 years +0.8, under 10 +0.5, under 15 +0.1, under 25 -0.3, otherwise -0.4.
        // Example: values 25 and 33 differ by 8, which gives +0.5.
        if (ageDifference < 5) {
            probability += 0.8;
        } else if (ageDifference < 10) {
            probability += 0.5;
        } else if (ageDifference < 15) {
            probability += 0.1;
        } else if (ageDifference < 25) {
            probability += -0.3;
        } else {
            probability += -0.4;
        }
        return probability;
    }

// MARK: get post probability based on categories
    public double getProbabilityFromFavCategories(Posts post, Context armadillo) {
        double probability = 0.0;
        // getOrderedCategories returns the eleven counted categories, so the sub-lists below cover
        // ranks 1 to 3, 4 to 7 and 8 to 11.
        List<String> orderedFavCategories = getOrderedCategories(armadillo);
        List<String> firstLevel = orderedFavCategories.subList(0, 3);
        List<String> secondLevel = orderedFavCategories.subList(3, 7);
        List<String> thirdLevel = orderedFavCategories.subList(7, orderedFavCategories.size());
        // Categories outside the ranked eleven, such as Insider, Chatten or Gesperrt, match no
        // level and add nothing.
        if (post.cat != null) {
            String category = integerTranslatedToCategory(post.cat.intValue());
            if (firstLevel.contains(category)) {
                probability += 0.5;
            } else if (secondLevel.contains(category)) {
                probability += 0.3;
            } else if (thirdLevel.contains(category)) {
                probability += -0.1;
            }
        }
        return probability;
    }

// MARK: check for the user's favorite category by comparing the number of times they have opened posts in each category
    public String checkForFavoriteCategory(Context armadillo) {
        // Open counts are read with the category name as the key; this method counts ten
        // categories and leaves out Videos.
        Integer gags_short_num = APIS.USER_DEFAULTS.getInt("Kurze Witze", armadillo);
        Integer meme_num = APIS.USER_DEFAULTS.getInt("Memes", armadillo);
        Integer daily_emojis_num = APIS.USER_DEFAULTS.getInt("Alltag", armadillo);
        Integer dropped_num = APIS.USER_DEFAULTS.getInt("Flachwitze", armadillo);
        Integer sports_num = APIS.USER_DEFAULTS.getInt("Sport", armadillo);
        Integer not_said_num = APIS.USER_DEFAULTS.getInt("Lange Witze", armadillo);
        Integer animal_num = APIS.USER_DEFAULTS.getInt("Tierisch", armadillo);
        Integer politics_num = APIS.USER_DEFAULTS.getInt("Politik", armadillo);
        Integer blackhumor_num = APIS.USER_DEFAULTS.getInt("Schwarzer Humor", armadillo);
        Integer deep_num = APIS.USER_DEFAULTS.getInt("Versaut", armadillo);
        // pick one of the three most opened categories, weighted by their open counts
        Map<String, Integer> categoryDictionary = new HashMap<>();
        categoryDictionary.put("Kurze Witze", gags_short_num);
        categoryDictionary.put("Memes", meme_num);
        categoryDictionary.put("Alltag", daily_emojis_num);
        categoryDictionary.put("Flachwitze", dropped_num);
        categoryDictionary.put("Sport", sports_num);
        categoryDictionary.put("Lange Witze", not_said_num);
        categoryDictionary.put("Tierisch", animal_num);
        categoryDictionary.put("Politik", politics_num);
        categoryDictionary.put("Schwarzer Humor", blackhumor_num);
        categoryDictionary.put("Versaut", deep_num);
        // Sorts entries by count, highest first, and collects them into a LinkedHashMap so that
        // iteration keeps that order. Equal counts have no defined order among themselves.
        // keepFirst only fills the merge argument, since the source map's keys are distinct.
        LinkedHashMap<String, Integer> sortedCategoryDictionary = categoryDictionary.entrySet()
                .stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, Ext_Posts::keepFirst, LinkedHashMap::new));
        List<String> sortedKeys = new ArrayList<>(sortedCategoryDictionary.keySet());
        List<Integer> sortedValues = new ArrayList<>(sortedCategoryDictionary.values());
        // Keys come from positions 0 to 2, the three largest counts in descending order. The
        // values below come from positions 2, 1 and 0, so firstHighestCategoryValue holds the
        // third largest count and thirdHighestCategoryValue holds the largest.
        String firstHighestCategoryKey = sortedKeys.get(0);
        String secondHighestCategoryKey = sortedKeys.get(1);
        String thirdHighestCategoryKey = sortedKeys.get(2);
        Integer firstHighestCategoryValue = sortedValues.get(2);
        Integer secondHighestCategoryValue = sortedValues.get(1);
        Integer thirdHighestCategoryValue = sortedValues.get(0);
        int sumAllNumbers = firstHighestCategoryValue + secondHighestCategoryValue + thirdHighestCategoryValue;
        // Draws from APIS.EXT.generateRandomNumber with the sum of the three top counts as the
        // upper bound.
        Integer randomNumber = APIS.EXT.generateRandomNumber(0, sumAllNumbers);
        // check where the random number is in the range of the three highest categories
        Range<Integer> firstCategoryRange = new Range<>(-1, firstHighestCategoryValue + 1);
        Range<Integer> secondCategoryRange = new Range<>(firstHighestCategoryValue, firstHighestCategoryValue + secondHighestCategoryValue + 1);
        String category = firstHighestCategoryKey;
        if (firstCategoryRange.contains(randomNumber)) {
            category = thirdHighestCategoryKey;
        } else if (secondCategoryRange.contains(randomNumber)) {
            category = secondHighestCategoryKey;
        }
        return category;
    }

// MARK: get an ordered arraylist with the categories that the user has opened the most
    public ArrayList<String> getOrderedCategories(Context armadillo) {
        // Unlike checkForFavoriteCategory, eleven categories are counted here, including Videos.
        // getProbabilityFromFavCategories needs at least seven for its fixed split at index 7.
        int gags_short_num = APIS.USER_DEFAULTS.getInt("Kurze Witze", armadillo);
        int meme_num = APIS.USER_DEFAULTS.getInt("Memes", armadillo);
        int daily_emojis_num = APIS.USER_DEFAULTS.getInt("Alltag", armadillo);
        int dropped_num = APIS.USER_DEFAULTS.getInt("Flachwitze", armadillo);
        int sports_num = APIS.USER_DEFAULTS.getInt("Sport", armadillo);
        int not_said_num = APIS.USER_DEFAULTS.getInt("Lange Witze", armadillo);
        int animal_num = APIS.USER_DEFAULTS.getInt("Tierisch", armadillo);
        int politics_num = APIS.USER_DEFAULTS.getInt("Politik", armadillo);
        int blackhumor_num = APIS.USER_DEFAULTS.getInt("Schwarzer Humor", armadillo);
        int deep_num = APIS.USER_DEFAULTS.getInt("Versaut", armadillo);
        int videos_num = APIS.USER_DEFAULTS.getInt("Videos", armadillo);
        HashMap<String, Integer> categoryDictionary = new HashMap<>();
        categoryDictionary.put("Kurze Witze", gags_short_num);
        categoryDictionary.put("Memes", meme_num);
        categoryDictionary.put("Alltag", daily_emojis_num);
        categoryDictionary.put("Flachwitze", dropped_num);
        categoryDictionary.put("Sport", sports_num);
        categoryDictionary.put("Lange Witze", not_said_num);
        categoryDictionary.put("Tierisch", animal_num);
        categoryDictionary.put("Politik", politics_num);
        categoryDictionary.put("Schwarzer Humor", blackhumor_num);
        categoryDictionary.put("Versaut", deep_num);
        categoryDictionary.put("Videos", videos_num);
        // Collections.sort is stable, so categories with equal counts stay in the HashMap's key
        // order; the subtraction comparator puts the highest count first.
        ArrayList<String> keysArrayList = new ArrayList<>(categoryDictionary.keySet());
// sort the keysArrayList based on their values
        Collections.sort(keysArrayList, (key1, key2) -> categoryDictionary.get(key2) - categoryDictionary.get(key1));
// get the first 3, middle 4, and last 4 elements from the sorted keys array list
        List<String> firstLevel = keysArrayList.subList(0, 3);
        // With eleven keys the three sub-lists split ranks 1 to 3, 4 to 7 and 8 to 11. They are
        // joined back in the same order, so the returned list holds the keys in the sorted order.
        List<String> secondLevel = keysArrayList.subList(3, 7);
        List<String> thirdLevel = keysArrayList.subList(7, keysArrayList.size());
        ArrayList<String> orderedFavoriteCategories = new ArrayList<>(firstLevel);
        orderedFavoriteCategories.addAll(secondLevel);
        orderedFavoriteCategories.addAll(thirdLevel);
        return orderedFavoriteCategories;
    }

// MARK: get a random category based on the user's favorite categories by comparing the number of times they have opened posts in each category
    public String getRandomCategory(Context armadillo) {
        int gags_short_num = APIS.USER_DEFAULTS.getInt("Kurze Witze", armadillo);
        int meme_num = APIS.USER_DEFAULTS.getInt("Memes", armadillo);
        int daily_emojis_num = APIS.USER_DEFAULTS.getInt("Alltag", armadillo);
        int dropped_num = APIS.USER_DEFAULTS.getInt("Flachwitze", armadillo);
        int sports_num = APIS.USER_DEFAULTS.getInt("Sport", armadillo);
        int not_said_num = APIS.USER_DEFAULTS.getInt("Lange Witze", armadillo);
        int animal_num = APIS.USER_DEFAULTS.getInt("Tierisch", armadillo);
        int politics_num = APIS.USER_DEFAULTS.getInt("Politik", armadillo);
        int blackhumor_num = APIS.USER_DEFAULTS.getInt("Schwarzer Humor", armadillo);
        int deep_num = APIS.USER_DEFAULTS.getInt("Versaut", armadillo);
        int videos_num = APIS.USER_DEFAULTS.getInt("Videos", armadillo);
        Map<String, Integer> categoryDictionary = new HashMap<>();
        categoryDictionary.put("Kurze Witze", gags_short_num);
        categoryDictionary.put("Memes", meme_num);
        categoryDictionary.put("Alltag", daily_emojis_num);
        categoryDictionary.put("Flachwitze", dropped_num);
        categoryDictionary.put("Sport", sports_num);
        categoryDictionary.put("Lange Witze", not_said_num);
        categoryDictionary.put("Tierisch", animal_num);
        categoryDictionary.put("Politik", politics_num);
        categoryDictionary.put("Schwarzer Humor", blackhumor_num);
        categoryDictionary.put("Versaut", deep_num);
        categoryDictionary.put("Videos", videos_num);
        // Entries are sorted by count, highest first; List.sort is stable, so ties keep the
        // HashMap iteration order.
        ArrayList<Map.Entry<String, Integer>> entryList = new ArrayList<>(categoryDictionary.entrySet());
        entryList.sort((o1, o2) -> o2.getValue().compareTo(o1.getValue()));
        List<String> top3Categories = entryList.stream()
                .limit(3)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        List<String> next4Categories = entryList.stream()
                .limit(7)
                .skip(3)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        // With eleven entries this leaves the four lowest-ranked categories; filtering by
        // membership instead of position gives the same result because keys are distinct.
        List<String> remainingCategories = entryList.stream()
                .map(Map.Entry::getKey)
                .filter(category -> !top3Categories.contains(category) && !next4Categories.contains(category))
                .collect(Collectors.toList());
        // Math.random returns a value in [0, 1). Values up to 0.5 pick from the top three, up to
        // 0.8 from the next four, and the rest from the last four: roughly 50, 30 and 20 percent.
        // For example, 0.65 picks from the next four. The index cast truncates, so it stays below
        // each list's size.
        double randomProbability = Math.random();
        if (randomProbability <= 0.5) {
            int randomIndex = (int) (Math.random() * top3Categories.size());
            return top3Categories.get(randomIndex);
        } else if (randomProbability <= 0.8) {
            int randomIndex = (int) (Math.random() * next4Categories.size());
            return next4Categories.get(randomIndex);
        } else {
            int randomIndex = (int) (Math.random() * remainingCategories.size());
            return remainingCategories.get(randomIndex);
        }
    }

// MARK: convert post model into a map with the category specific keys to write back to the database
    public Map<String, Object> convertModelToMap(Posts data) {
        // data.cat must be non-null. Category-specific keys get the two-letter suffix appended:
        // cat 3 gives Alltag, then AL, so the timestamp goes under APIS.STRINGS.tm followed by AL.
        // transformPost reads tm, poi and smi back with the same suffix. Points are written under
        // both the plain and the suffixed key.
        String translatedToShort = categoryToShortForm(integerTranslatedToCategory(data.cat.intValue()));
        Map<String, Object> map = new HashMap<>();
        map.put(APIS.STRINGS.com, data.com);
        map.put(APIS.STRINGS.sha, data.sha);
        map.put(APIS.STRINGS.tm + translatedToShort, data.tm);
        map.put(APIS.STRINGS.poi, data.poi);
        map.put(APIS.STRINGS.poi + translatedToShort, data.poi);
        map.put(APIS.STRINGS.smi + translatedToShort, data.smi);
        map.put(APIS.STRINGS.save, data.save);
        map.put(APIS.STRINGS.smil, data.smil);
        return map;
    }

// MARK: returns true if the post is in the locked category (unless the ext flag is set) or if the poster is hidden
    public boolean checkIfPostShouldBeLocked(Posts post, Context armadillo) {
        // Code 0 translates to Gesperrt, and a set ext flag unlocks it. The poster's hidden flag
        // is checked last, so it locks a post in any category. post.user and its hid value must be
        // non-null, since the Boolean is unboxed.
        String category = integerTranslatedToCategory(post.cat.intValue());
        boolean locked = category.equals("Gesperrt");
        if (APIS.USER_DEFAULTS.getBool(APIS.STRINGS.ext, armadillo) && category.equalsIgnoreCase("Gesperrt")) {
            locked = false;
        }
        if (post.user.hid) {
            locked = true;
        }
        return locked;
    }

// MARK: returns true for posts in the nsfw categories unless the user chose to always show nsfw content
    public boolean shouldPostBeHidden(Posts post, Context armadillo) {
        // Only Schwarzer Humor (code 11) and Versaut (code 12) count as content to hide here.
        String category = integerTranslatedToCategory(post.cat.intValue());
        return (!APIS.USER_DEFAULTS.getBool(APIS.STRINGS.always_show_nsfw_content, armadillo) && (category.equals("Schwarzer Humor") || category.equals("Versaut")));
    }

    /**
     * With filter_id 0 the answer is the per-post flag stored in user defaults under the post id.
     * Any other id returns true when the poster is hidden or when the post's filt map has that id,
     * as a string, for a key. filter_id must be non-null, because it is unboxed for the
     * comparison.
     */
    public boolean isPostFiltered(Posts post, Integer filter_id, Context armadillo) {
        Map<String, Object> filteredDict = new HashMap<>();
        boolean filtered = false;
        if (filter_id == 0) { // check if the post is hidden by ID in general from user defaults
            filtered = APIS.USER_DEFAULTS.getBool(post.id.toString(), armadillo);
        } else { // otherwise check the filter dictionary inside the post filt object to see special filters
            if (post.filt != null) {
                filteredDict = (Map) post.filt;
            }
            if (post.user.hid != null && post.user.hid) {
                filtered = true;
            }
            if (filteredDict.containsKey(filter_id.toString())) {
                filtered = true;
            }
        }
        return filtered;
    }

// MARK: returns the category short form taken from the timestamp key of the post data e.g. "AL" for "tmAL"
    public String returnCategoryShortForm(Map<String, Object> dataAsDict) {
        // Scans every key; when several start with tm and are longer than two characters, the last
        // one in the map's iteration order wins.
        String returnValue = "";
        for (String key : dataAsDict.keySet()) {
            if (key.startsWith("tm") && key.length() > 2) {
                returnValue = key;
            }
        }
        // replace removes every occurrence of tm, not only the prefix; for example, tmAL becomes
        // AL.
        returnValue = returnValue.replace("tm", "");
        return returnValue;
    }

// MARK: get the category as an integer from the short form found in the post data
    public Integer translateCategoryFromShortToInteger(Map<String, Object> dataAsDict) {
        // Chains the key scan, the short-to-long table and the long-to-integer table; for example,
        // a key tmSD gives SD, then Sport, then 5.
        return categoryTranslatedToInteger(categoryFromShortFormToLong(returnCategoryShortForm(dataAsDict)));
    }

// MARK: convert the passed in category to a short form e.g. "SD" for Sport
    public String categoryToShortForm(String longCategory) {
        // These codes must match the suffixes in the stored keys and the cases in
        // categoryFromShortFormToLong, which inverts this table; names without a case fall to the
        // default.
        switch (longCategory) {
            case "Kurze Witze":
                return "KW";
            case "Memes":
                return "MD";
            case "Alltag":
                return "AL";
            case "Flachwitze":
                return "FW";
            case "Sport":
                return "SD";
            case "Lange Witze":
                return "LW";
            case "Tierisch":
                return "TI";
            case "Politik":
                return "PO";
            case "Insider":
                return "IN";
            case "Chatten":
                return "CH";
            case "Schwarzer Humor":
                return "SH";
            case "Versaut":
                return "VE";
            case "Gesperrt":
                return "GX";
            case "Videos":
                return "VD";
            default:
                return "";
        }
    }

// MARK: same function but return integer value
    public int categoryToShortFormAsInteger(String longCategory) {
        // These integers differ from categoryTranslatedToInteger for two names: here Gesperrt is
        // 14 and Videos is 13, while there they are 0 and 14.
        switch (longCategory) {
            case "Kurze Witze":
                return 1;
            case "Memes":
                return 2;
            case "Alltag":
                return 3;
            case "Flachwitze":
                return 4;
            case "Sport":
                return 5;
            case "Lange Witze":
                return 6;
            case "Tierisch":
                return 7;
            case "Politik":
                return 8;
            case "Insider":
                return 9;
            case "Chatten":
                return 10;
            case "Schwarzer Humor":
                return 11;
            case "Versaut":
                return 12;
            case "Gesperrt":
                return 14;
            case "Videos":
                return 13;
            default:
                return 0;
        }
    }

// MARK: return the long category translated from a short form
    public String categoryFromShortFormToLong(String shortFormAsString) {
        // Inverse of categoryToShortForm: each short code listed there maps back to the same long
        // name here.
        switch (shortFormAsString) {
            case "KW":
                return "Kurze Witze";
            case "MD":
                return "Memes";
            case "AL":
                return "Alltag";
            case "FW":
                return "Flachwitze";
            case "SD":
                return "Sport";
            case "LW":
                return "Lange Witze";
            case "TI":
                return "Tierisch";
            case "PO":
                return "Politik";
            case "IN":
                return "Insider";
            case "CH":
                return "Chatten";
            case "SH":
                return "Schwarzer Humor";
            case "VE":
                return "Versaut";
            case "GX":
                return "Gesperrt";
            case "VD":
                return "Videos";
            default:
                return "";
        }
    }

// MARK: translate the category integer stored in the database into the category name
    public String integerTranslatedToCategory(Integer i) {
            // The switch unboxes the Integer, so it must not be null. Code 13 has no case; like
            // any other unlisted value it returns zero, which matches no category name used
            // elsewhere in this class.
            switch (i) {
                case 0:
                    return "Gesperrt";
                case 1:
                    return "Kurze Witze";
                case 2:
                    return "Memes";
                case 3:
                    return "Alltag";
                case 4:
                    return "Flachwitze";
                case 5:
                    return "Sport";
                case 6:
                    return "Lange Witze";
                case 7:
                    return "Tierisch";
                case 8:
                    return "Politik";
                case 9:
                    return "Insider";
                case 10:
                    return "Chatten";
                case 11:
                    return "Schwarzer Humor";
                case 12:
                    return "Versaut";
                case 14:
                    return "Videos";
                default:
                return "zero";
            }
        }

// MARK: translate the category name into the category integer stored in the database
    public Integer categoryTranslatedToInteger(String categoryAsString) {
            // Gesperrt and any unknown name both map to 0, so a 0 result does not tell them apart;
            // Videos is 14, which matches integerTranslatedToCategory.
            switch (categoryAsString) {
                case "Kurze Witze":
                    return 1;
                case "Memes":
                    return 2;
                case "Alltag":
                    return 3;
                case "Flachwitze":
                    return 4;
                case "Sport":
                    return 5;
                case "Lange Witze":
                    return 6;
                case "Tierisch":
                    return 7;
                case "Politik":
                    return 8;
                case "Insider":
                    return 9;
                case "Chatten":
                    return 10;
                case "Schwarzer Humor":
                    return 11;
                case "Versaut":
                    return 12;
                case "Gesperrt":
                    return 0;
                case "Videos":
                    return 14;
                default:
                return 0;
            }
        }

// MARK: transforms the post / snapshot into the corresponding POST model and returns the model or null if no post exists or it has no timestamp
    public Posts transformPost(DataSnapshot snapshot, Context armadillo) {
        // Returns null for a missing snapshot or key before anything is read.
        Posts result = new Posts();
        Map<String, Object> dataAsDict = new HashMap<>();
        if (snapshot == null || snapshot.getKey() == null) {
            return null;
        }
        // Only direct children are copied; nested entries such as filt, save, smil and shrs arrive
        // as whatever value Firebase getValue returns for them.
        for (DataSnapshot dataChild : snapshot.getChildren()) {
            dataAsDict.put(dataChild.getKey(), dataChild.getValue());
        }
        // The snapshot key must be a numeric string, since Integer.valueOf throws
        // NumberFormatException otherwise.
        result.id = Integer.valueOf(snapshot.getKey());
        // The category comes from the post's tm-prefixed key. It then builds the suffix for the
        // category-specific poi, smi and tm lookups below.
        result.cat = translateCategoryFromShortToInteger(dataAsDict).longValue();
        result.txt = (String) dataAsDict.get(APIS.STRINGS.txt);
        String translatedToShort = categoryToShortForm(integerTranslatedToCategory(result.cat.intValue()));
        // Each numeric field is read through Number, so a Long or a Double from the database both
        // work; a missing field leaves the model's field at its default.
        Number repAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.rep);
        if (repAsNSNumber != null) {
            result.rep = repAsNSNumber.intValue();
        }
        Number poiAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.poi + translatedToShort);
        if (poiAsNSNumber != null) {
            result.poi = poiAsNSNumber.longValue();
        }
        Number comAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.com);
        if (comAsNSNumber != null) {
            result.com = comAsNSNumber.intValue();
        }
        Number bnsAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.bns);
        if (bnsAsNSNumber != null) {
            result.bns = bnsAsNSNumber.intValue();
        }
        Number urlAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.url);
        if (urlAsNSNumber != null) {
            result.url = urlAsNSNumber.intValue();
        }
        Number vUrlAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.vUrl);
        if (vUrlAsNSNumber != null) {
            result.vUrl = vUrlAsNSNumber.intValue();
        }
        Number uidAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.uid);
        if (uidAsNSNumber != null) {
            result.uid = uidAsNSNumber.intValue();
        }
        Number smiAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.smi + translatedToShort);
        if (smiAsNSNumber != null) {
            result.smi = smiAsNSNumber.intValue();
        }
        Number shaAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.sha);
        if (shaAsNSNumber != null) {
            result.sha = shaAsNSNumber.intValue();
        }
        Number tmAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.tm + translatedToShort);
        if (tmAsNSNumber != null) {
            result.tm = tmAsNSNumber.longValue();
        }
        Number potdAsNSNumber = (Number) dataAsDict.get(APIS.STRINGS.potd);
        if (potdAsNSNumber != null) {
            result.potd = potdAsNSNumber.intValue();
        }
        result.exp = false;
        // Missing filt or save maps become empty maps, so the later containsKey calls and loops
        // need no null checks.
        Map<String, Object> filtDictAsNSDictionary = (Map<String, Object>) dataAsDict.get(APIS.STRINGS.filt);
        if (filtDictAsNSDictionary == null) {
            filtDictAsNSDictionary = new HashMap<>();
        }
        result.filt = (Map) filtDictAsNSDictionary;
        Map<String, Object> saveDictAsNSDictionary = (Map<String, Object>) dataAsDict.get(APIS.STRINGS.save);
        if (saveDictAsNSDictionary == null) {
            saveDictAsNSDictionary = new HashMap<>();
        }
        result.save = (Map) saveDictAsNSDictionary;
        // check whether the current user smiled at or saved the post and average the interaction values other than 0 and 1 over shares, smiles and saves
        Integer current = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.currentUser, armadillo);
        int smiledWithAge = 0;
        int iCountedAges = 0;
        Map<String, Object> shrsDict = (Map<String, Object>) dataAsDict.get(APIS.STRINGS.shrs);
        if (shrsDict == null) {
            shrsDict = new HashMap<>();
        }
        for (Map.Entry<String, Object> shareEntry : shrsDict.entrySet()) {
            // Each share value must be a Number, since the cast has no fallback.
            int theShare = ((Number) shareEntry.getValue()).intValue();
            if (theShare != 1 && theShare != 0) {
                smiledWithAge += theShare;
                iCountedAges += 1;
            }
        }
        if (dataAsDict.get(APIS.STRINGS.smil) != null) {
            // The smil value is handled by its runtime class name. A HashMap is read as user ids
            // mapped to values, an ArrayList triggers a reset, and any other type leaves smil and
            // smiled at the model's defaults.
            if (dataAsDict.get(APIS.STRINGS.smil).getClass().toString().toLowerCase().contains("hashmap")) {
                HashMap<String, Object> smilObject = (HashMap<String, Object>) dataAsDict.get(APIS.STRINGS.smil);
                if (smilObject == null) {
                    smilObject = new HashMap<>();
                }
                result.smil = (Map) smilObject;
                // A stored current user of 0 skips this check and leaves smiled at the model's
                // default.
                if (current != 0) {
                    result.smiled = smilObject.containsKey(current.toString());
                }
                for (Map.Entry<String, Object> smilEntry : smilObject.entrySet()) {
                    int theEntry = ((Number) smilEntry.getValue()).intValue();
                    if (theEntry != 1 && theEntry != 0) {
                        smiledWithAge += theEntry;
                        iCountedAges += 1;
                    }
                }
            } else if (dataAsDict.get(APIS.STRINGS.smil).getClass().toString().toLowerCase().contains("arraylist")) {
                // smiles stored as a list are reset together with the smile counter in the database
                result.smil = new HashMap<>();
                result.smiled = false;
                // These database writes happen while reading and before the tm check, so they also
                // run for posts that are returned as null.
                APIS.REFERENCES.databaseSpecificPost(result.id).child(APIS.STRINGS.smil).removeValue();
                APIS.REFERENCES.databaseSpecificPost(result.id).child(APIS.STRINGS.smi + translatedToShort).setValue(0);
            }
        } else {
            result.smil = new HashMap<>();
            result.smiled = false;
        }
        // Missing points default to APIS.STRINGS.pointsBasic.
        if (result.poi == null) {
            result.poi = APIS.STRINGS.pointsBasic.longValue();
        }
        // A post without a timestamp under its category-specific key is dropped.
        if (result.tm == null) {
            return null;
        } else {
            if (current != 0 && result.save != null) {
                result.saved = saveDictAsNSDictionary.containsKey(current.toString());
            }
            // Save values are counted only for posts that passed the timestamp check.
            for (Map.Entry<String, Object> saveEntry : saveDictAsNSDictionary.entrySet()) {
                int theSave = ((Number) saveEntry.getValue()).intValue();
                if (theSave != 1 && theSave != 0) {
                    smiledWithAge += theSave;
                    iCountedAges += 1;
                }
            }
            // Integer division truncates. A smil map of {7: 1, 9: 24, 12: 30} and a save map of
            // {9: 20} give a sum of 74 over 3 counted values, so the average is 24.
            if (smiledWithAge != 0 && iCountedAges != 0) {
                result.averageAgeInteractions = smiledWithAge / iCountedAges;
            }
            return result;
        }
    }

    /**
     * Merge function for Collectors.toMap that keeps the value seen first when two entries share a
     * key.
     */
    static Integer keepFirst(Integer i1, Integer i2) {
        return i1;
    }

}
