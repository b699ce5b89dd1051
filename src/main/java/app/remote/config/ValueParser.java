/*
 * Turns raw config strings into final values. A value may list options separated by "|", in one of
 * two forms. In "value[min,max]" options, the first range containing fixedRandomNumber wins. In
 * "value{weight}" options, one is drawn at random in proportion to its weight. parseSingleValue
 * applies the range rule to one array element, and the boolean, time-pair and string-array helpers
 * build on these. The static LOG is shared with ConfigObject and ConfigReader for parse errors.
 */
package app.remote.config;

import android.text.TextUtils;
import android.util.Pair;

import app.base.TagLogger;
import app.log.LogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class ValueParser {
    /**
     * A value equal to this string is treated like a missing one by isEmptyMarker.
     */
    public String emptyMarker;
    /**
     * A bucket number compared against [min,max] ranges; when negative, parseValue's range options
     * choose nothing.
     */
    public int fixedRandomNumber = -1;
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    public ValueParser(int fixedRandomNumber, String emptyMarker) {
        this.fixedRandomNumber = fixedRandomNumber;
        this.emptyMarker = emptyMarker;
    }

    public boolean parseBoolean(String v, final boolean defaultValue) {
        // Null or the empty marker returns the default before any parsing.
        if (this.isEmptyMarker(v)) {
            return defaultValue;
        }

        String result = parseValue(v.trim());

        // A stringified JSON true such as "true" matches neither check here, so it is logged and
        // gives the default.
        if ("YES".equalsIgnoreCase(result)) {
            return true;
        }

        if ("".equalsIgnoreCase(result)) {
            return false;
        }

        LOG.error("Boolean string " + result + ", return default value");
        return defaultValue;
    }

    /**
     * Is the config value null or the empty marker?
     */
    public final boolean isEmptyMarker(final String result) {
        return (result == null) || TextUtils.equals(result, this.emptyMarker);
    }

    private class WeightedOption {
        public String value;
        public int weight;
        public WeightedOption(String value, int weight) {
            this.value = value;
            this.weight = weight;
        }
    }

    private class RangeOption {
        public String value;
        public int min;
        public int max;
        public RangeOption(String value, int min, int max) {
            this.value = value;
            this.min = min;
            this.max = max;
        }
    }

    /**
     * Parses an individual value of a key.
     */
    public final String parseValue(String value) {
        String result = null;
        // A value without "|" is returned unchanged, so a single "x[0,10]" is not range-checked
        // here; parseSingleValue handles that case.
        if (value.contains("|")) {
            // Any "[" switches the whole value to range mode, so weight braces are then kept as
            // part of the option text.
            if (value.contains("[")) { // value[min,max]|value[min,max]
                if (value.contains("|")) {
                    String[] options = value.split("\\|");
                    List<RangeOption> rangeOptions = new ArrayList<>();
                    for (String option : options) {
                        String op = option.trim();
                        // An option without brackets gets the range 0 to 0, so it matches only
                        // when fixedRandomNumber is 0.
                        int numberStart = 0;
                        int numberEnd = 0;
                        if (op.contains("[")) {
                            try {
                                String range = op.substring(op.indexOf("[") + 1, op.indexOf("]"));
                                String[] rangeStr = range.trim().split(",");
                                // A range needs exactly two comma-separated integers; a malformed
                                // option is logged and skipped, not the whole value.
                                if (rangeStr.length != 2) {
                                    LOG.error("Cannot get range from " + range);
                                    continue;
                                }
                                numberStart = Integer.valueOf(rangeStr[0].trim());
                                numberEnd = Integer.valueOf(rangeStr[1].trim());
                                op = op.substring(0, op.indexOf("["));
                            } catch (Exception ex) {
                                LOG.errorWithStack(ex);
                                continue;
                            }
                        }
                        rangeOptions.add(new RangeOption(op, numberStart, numberEnd));
                    }
                    if (this.fixedRandomNumber >= 0) {
                        LOG.info(LogHelper.builder("mFixedRandomNumber: ").append(this.fixedRandomNumber).toString());
                        for (RangeOption ro : rangeOptions) {
                            // Both bounds are inclusive and the first match wins: with 42,
                            // "x[0,49]|y[50,99]" gives "x", and with no match the result stays
                            // null.
                            if (this.fixedRandomNumber >= ro.min && this.fixedRandomNumber <= ro.max) {
                                LogHelper.logAppend(LogHelper.builder("Choose "), ro.value, LOG);
                                result = ro.value;
                                break;
                            }
                        }
                    } else {
                        LOG.error("mFixedRandomNumber not initialized");
                    }
                }
            } else if (value.contains("|")) {
                // value{weight}|value{weight}
                String[] options = value.split("\\|");
                List<WeightedOption> weightedOptions = new ArrayList<>();
                for (String option : options) {
                    String op = option.trim();
                    // Options without braces weigh 1, so "a|b{3}" gives a total of 4.
                    int weight = 1;
                    if (op.contains("{")) {
                        try {
                            weight = Integer.valueOf(op.substring(op.indexOf("{") + 1, op.indexOf("}")));
                            op = op.substring(0, op.indexOf("{"));
                        } catch (Exception ex) {
                            LOG.errorWithStack(ex);
                            continue;
                        }
                    }
                    weightedOptions.add(new WeightedOption(op, weight));
                }
                int totalWeight = 0;
                for (WeightedOption wo : weightedOptions) {
                    totalWeight += wo.weight;
                }
                LOG.info("Total weight: " + totalWeight);
                // nextInt requires a positive bound, so a total of zero or less throws
                // IllegalArgumentException, as when every option was skipped or the weights sum to
                // zero.
                int randomNumber = new Random().nextInt(totalWeight);
                LOG.info("randomNumber: " + randomNumber);
                int endValue = 0;
                for (WeightedOption wo : weightedOptions) {
                    endValue += wo.weight;
                    // Cumulative ranges: for "a{1}|b{3}", a draw of 0 picks a and draws 1 to 3
                    // pick b.
                    if (randomNumber < endValue) {
                        LogHelper.logAppend(LogHelper.builder("DataWithWeightChosen: "), wo.value, LOG);
                        result = wo.value;
                        break;
                    }
                }
            }
        } else {
            result = value;
        }

        // The empty marker value stands for an empty string.
        if("$$EMPTY$$".equals(value)) {
            result = "";
        }
        return result;
    }

    /**
     * Extract key-time pairs with a positive time from json struct.
     */
    public List<Pair<String, Long>> collectLongs(ConfigObject object, List<Pair<String, Long>> defaultValue) {
        List<Pair<String, Long>> result = defaultValue;
        if (object != null) {
            // A non-null object always yields a fresh list, empty if no key has a positive time.
            result = new ArrayList<>();

            Iterator<String> ite = object.json.keys();
            while(ite.hasNext()) {
                String key = ite.next(); // key for the time
                // Each key is read back through the lookup, so a sibling key with the postfix
                // appended takes precedence. Zero doubles as the failure value, so unparseable
                // entries and those resolving to zero are left out.
                long time = object.getTimeMillis(key, 0/*A invalid value*/);
                if (time > 0) {
                    result.add(new Pair<>(key, time));
                }
            }
        }
        return result;
    }

    public final String parseSingleValue(String value) {
        String result = null;
        // Trims first, so blank elements give null and are dropped by parseStringArray.
        value = value.trim();
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        if (value.contains("[")) {
            try {
                String range = value.substring(value.indexOf("[") + 1, value.indexOf("]"));
                String[] rangeStr = range.trim().split(",");
                if (rangeStr.length != 2) {
                    LOG.error("Cannot get range from " + range);
                    return null;
                }
                int numberStart = Integer.valueOf(rangeStr[0].trim());
                int numberEnd = Integer.valueOf(rangeStr[1].trim());
                // Inclusive bounds: with fixedRandomNumber 15, "b[10,20]" gives "b" while
                // "b[20,30]" gives null; any text after "]" is discarded.
                if (numberStart <= this.fixedRandomNumber && numberEnd >= this.fixedRandomNumber) {
                    result = value.substring(0, value.indexOf("["));
                } else {
                    LOG.info("User random number doesn't hit. FixedRandomNumber: " + this.fixedRandomNumber + ", Range: " + range);
                }
            } catch (Exception e) {
                LOG.errorWithStack(e);
            }
        } else {
            result = value;
        }
        return result;
    }

    /**
     * Extract string array from json array.
     */
    public String[] parseStringArray(final JSONArray array, final String[] defaultValue) {
        String[] result = defaultValue;
        if (array != null) {
            List<String> items = new ArrayList<>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    // getString turns non-string elements into text, so numbers are kept as their
                    // text.
                    String item = array.getString(i);

                    item = parseSingleValue(item);
                    if (!TextUtils.isEmpty(item)) {
                        items.add(item);
                    }
                }

                // Reached only when every element was read; a JSONException discards the partial
                // list and keeps the default.
                result = items.toArray(new String[0]);
            } catch (JSONException ex) {
                LOG.errorWithStack(ex);
            }

        }
        return result;
    }
}
