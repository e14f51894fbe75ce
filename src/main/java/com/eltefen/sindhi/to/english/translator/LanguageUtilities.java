/*
 * Holds a table from lowercase language names to language codes, and picks a random word from a
 * bundled JSON word list. The constructor fills the public languageMapping object from literal
 * pairs, so every new instance carries the full table. getWordOfDay works on its own: it opens the
 * dictionary_words.json asset, parses it as a JSON array and returns one element chosen at random,
 * or null when any step in that chain fails. It reads no field, so its result does not depend on
 * the mapping.
 */
package com.eltefen.sindhi.to.english.translator;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Utilities classes for usage of app
 * To get language name to language code
 * Method to retrieve and return word of the day
 */

public class LanguageUtilities {

    // JSON Object to store Language name to Language code
    public JSONObject languageMapping = new JSONObject();
    
    /* Constructor for storing Language mapping
     * Store language name to language code Mapping to retrieve it later on based on language name
    */

    public LanguageUtilities() {
        // JSONObject.put overwrites, so for a name listed more than once the last entry wins. For
        // example "portuguese" ends as "pt-PT" rather than "pt-BR", "bihari" as "bh" and "oriya" as
        // "or". Reordering these lines changes the resulting codes.
        try {

            // Names are all lowercase and JSONObject keys match case-sensitively, so a lookup must
            // use the name exactly as written here; "Sindhi" or "sindhi " finds nothing.
            languageMapping.put("afrikaans", "af");
            languageMapping.put("akan", "ak");
            languageMapping.put("albanian", "sq");
            languageMapping.put("arabic", "ar");
            languageMapping.put("armenian", "hy");
            languageMapping.put("azerbaijani", "az");
            languageMapping.put("basque", "eu");
            languageMapping.put("bihari", "hi");
            languageMapping.put("belarusian", "be");
            languageMapping.put("bosnian", "bs");
            languageMapping.put("bulgarian", "bg");
            languageMapping.put("catalan", "ca");
            languageMapping.put("cherokee", "chr");
            languageMapping.put("cebuano", "ceb");
            // Codes are plain strings of several shapes: two letters (cs), three letters (chr,
            // hmn), or a language with a region suffix (zh-CN). Code reading the values gets any
            // of these.
            languageMapping.put("chinese", "zh-CN");
            languageMapping.put("czech", "cs");
            languageMapping.put("danish", "da");
            languageMapping.put("dutch", "nl");
            languageMapping.put("esperanto", "eo");
            languageMapping.put("gujarati", "gu");
            languageMapping.put("estonian", "et");
            languageMapping.put("filipino", "tl");
            languageMapping.put("finnish", "fi");
            languageMapping.put("french", "fr");
            languageMapping.put("galician", "gl");
            languageMapping.put("georgian", "ka");
            languageMapping.put("german", "de");
            languageMapping.put("greek", "el");
            // Names may contain a space, as in "haitian creole", so a name taken from input must
            // keep its inner space to match.
            languageMapping.put("haitian creole", "ht");
            languageMapping.put("hausa", "ha");
            languageMapping.put("hebrew", "iw");
            languageMapping.put("hmong", "hmn");
            languageMapping.put("hungarian", "hu");
            languageMapping.put("icelandic", "is");
            languageMapping.put("igbo", "ig");
            languageMapping.put("indonesian", "id");
            languageMapping.put("irish", "ga");
            languageMapping.put("italian", "it");
            languageMapping.put("japanese", "ja");
            languageMapping.put("javanese", "jw");
            languageMapping.put("kazakh", "kk");
            languageMapping.put("khmer", "km");
            languageMapping.put("korean", "ko");
            languageMapping.put("lao", "lo");
            languageMapping.put("latin", "la");
            languageMapping.put("latvian", "lv");
            languageMapping.put("lithuanian", "lt");
            languageMapping.put("macedonian", "mk");
            languageMapping.put("malagasy", "mg");
            languageMapping.put("malay", "ms");
            languageMapping.put("maltese", "mt");
            languageMapping.put("maori", "mi");
            languageMapping.put("mongolian", "mn");
            languageMapping.put("burmese", "my");
            languageMapping.put("nepali", "ne");
            languageMapping.put("norwegian", "no");
            languageMapping.put("persian", "fa");
            languageMapping.put("polish", "pl");
            languageMapping.put("portuguese", "pt-BR");
            languageMapping.put("romanian", "ro");
            languageMapping.put("russian", "ru");
            languageMapping.put("serbian", "sr");
            languageMapping.put("sesotho", "st");
            languageMapping.put("sinhala", "si");
            languageMapping.put("slovak", "sk");
            languageMapping.put("slovenian", "sl");
            languageMapping.put("somali", "so");
            languageMapping.put("spanish", "es");
            languageMapping.put("sundanese", "su");
            languageMapping.put("swahili", "sw");
            languageMapping.put("swedish", "sv");
            languageMapping.put("tajik", "tg");
            languageMapping.put("thai", "th");
            languageMapping.put("turkish", "tr");
            languageMapping.put("ukrainian", "uk");
            languageMapping.put("urdu", "ur");
            languageMapping.put("uzbek", "uz");
            languageMapping.put("vietnamese", "vi");
            languageMapping.put("welsh", "cy");
            languageMapping.put("yiddish", "yi");
            languageMapping.put("yoruba", "yo");
            languageMapping.put("zulu", "zu");
            // From here names are added again in no fixed order. A repeated name with the same
            // value, such as gujarati, only rewrites that value and changes nothing.
            languageMapping.put("amharic", "am");
            languageMapping.put("bengali", "bn");
            languageMapping.put("chichewa", "ny");
            languageMapping.put("croatian", "hr");
            languageMapping.put("corsican", "co");
            languageMapping.put("frisian", "fy");
            languageMapping.put("gujarati", "gu");
            languageMapping.put("hawaiian", "haw");
            languageMapping.put("hindi", "hi");
            languageMapping.put("kannada", "kn");
            languageMapping.put("kurdish", "ku");
            // kurdish sorani shares ku with kurdish, so two names can yield one code, and the
            // table cannot be turned round into a unique code-to-name map.
            languageMapping.put("kurdish sorani", "ku");
            languageMapping.put("kyrgyz", "ky");
            languageMapping.put("luxembourgish", "lb");
            languageMapping.put("marathi", "mr");
            languageMapping.put("malayalam", "ml");
            languageMapping.put("punjabi", "pa");
            languageMapping.put("samoan", "sm");
            languageMapping.put("scots gaelic", "gd");
            languageMapping.put("shona", "sn");
            languageMapping.put("sindhi", "sd");
            languageMapping.put("tamil", "ta");
            languageMapping.put("telugu", "te");
            languageMapping.put("xhosa", "xh");
            // oriya, assamese and bangladeshi all get bn here. For oriya a later entry replaces
            // this value, while the other two keep bn because they appear nowhere else.
            languageMapping.put("oriya", "bn");
            languageMapping.put("assamese", "bn");
            languageMapping.put("bangladeshi", "bn");
            languageMapping.put("sinhala", "si");
            languageMapping.put("sinhalese", "si");
            languageMapping.put("shona", "sn");
            languageMapping.put("twi", "tw");
            languageMapping.put("nigerian", "pcm");
            // A second, mostly alphabetical pass repeats most earlier names and adds many new
            // ones. Wherever its value differs from the first pass, this pass decides what the
            // table holds.
            languageMapping.put("afrikaans", "af");
            languageMapping.put("akan", "ak");
            languageMapping.put("albanian", "sq");
            languageMapping.put("amharic", "am");
            languageMapping.put("arabic", "ar");
            languageMapping.put("armenian", "hy");
            languageMapping.put("azerbaijani", "az");
            languageMapping.put("basque", "eu");
            languageMapping.put("belarusian", "be");
            languageMapping.put("bemba", "bem");
            languageMapping.put("bengali", "bn");
            languageMapping.put("bihari", "bh");
            languageMapping.put("bosnian", "bs");
            languageMapping.put("breton", "br");
            languageMapping.put("bulgarian", "bg");
            // cambodian gets km, the same code khmer has above.
            languageMapping.put("cambodian", "km");
            languageMapping.put("catalan", "ca");
            languageMapping.put("cherokee", "chr");
            languageMapping.put("chichewa", "ny");
            languageMapping.put("chinese", "zh-CN");
            languageMapping.put("corsican", "co");
            languageMapping.put("croatian", "hr");
            languageMapping.put("czech", "cs");
            languageMapping.put("danish", "da");
            languageMapping.put("dutch", "nl");
            // english appears only in this pass, as do breton and faroese, so dropping this pass
            // would remove those names from the table entirely.
            languageMapping.put("english", "en");
            languageMapping.put("esperanto", "eo");
            languageMapping.put("estonian", "et");
            languageMapping.put("ewe", "ee");
            languageMapping.put("faroese", "fo");
            languageMapping.put("filipino", "tl");
            languageMapping.put("finnish", "fi");
            languageMapping.put("french", "fr");
            languageMapping.put("frisian", "fy");
            // Here "ga" is a name mapping to ka, while irish maps to the code ga. The key "ga" and
            // the value "ga" are unrelated entries in this table.
            languageMapping.put("ga", "ka");
            languageMapping.put("galician", "gl");
            languageMapping.put("georgian", "ka");
            languageMapping.put("german", "de");
            languageMapping.put("greek", "el");
            languageMapping.put("guarani", "gn");
            languageMapping.put("gujarati", "gu");
            // hacker, and later klingon and pirate, carry values with an xx- prefix rather than a
            // letter code of the usual shapes.
            languageMapping.put("hacker", "xx-hacker");
            languageMapping.put("haitian creole", "ht");
            languageMapping.put("hausa", "ha");
            languageMapping.put("hawaiian", "haw");
            languageMapping.put("hebrew", "iw");
            languageMapping.put("hindi", "hi");
            languageMapping.put("hungarian", "hu");
            languageMapping.put("icelandic", "is");
            languageMapping.put("igbo", "ig");
            languageMapping.put("indonesian", "id");
            languageMapping.put("interlingua", "ia");
            languageMapping.put("irish", "ga");
            languageMapping.put("italian", "it");
            languageMapping.put("japanese", "ja");
            languageMapping.put("javanese", "jw");
            languageMapping.put("kannada", "kn");
            languageMapping.put("kazakh", "kk");
            languageMapping.put("kinyarwanda", "rw");
            languageMapping.put("kirundi", "rn");
            languageMapping.put("klingon", "xx-klingon");
            languageMapping.put("kongo", "kg");
            languageMapping.put("korean", "ko");
            languageMapping.put("kurdish", "ku");
            languageMapping.put("kyrgyz", "ky");
            // krio takes ht, the code haitian creole and mauritian also have; likewise lozi shares
            // st with sesotho, and luo shares sw with swahili.
            languageMapping.put("krio", "ht");
            languageMapping.put("laothian", "lo");
            languageMapping.put("latin", "la");
            languageMapping.put("latvian", "lv");
            languageMapping.put("lingala", "ln");
            languageMapping.put("lithuanian", "lt");
            languageMapping.put("lozi", "st");
            languageMapping.put("luganda", "lg");
            languageMapping.put("luo", "sw");
            languageMapping.put("macedonian", "mk");
            languageMapping.put("malagasy", "mg");
            languageMapping.put("malay", "ms");
            languageMapping.put("malayalam", "ml");
            languageMapping.put("maltese", "mt");
            languageMapping.put("maori", "mi");
            languageMapping.put("marathi", "mr");
            languageMapping.put("mauritian", "ht");
            languageMapping.put("moldavian", "mo");
            languageMapping.put("mongolian", "mn");
            // montenegrin uses the language-plus-region form sr-ME, like zh-CN above.
            languageMapping.put("montenegrin", "sr-ME");
            languageMapping.put("nepali", "ne");
            languageMapping.put("nigerian", "pcm");
            languageMapping.put("northern sotho", "nso");
            languageMapping.put("occitan", "oc");
            languageMapping.put("oriya", "or");
            languageMapping.put("oromo", "om");
            languageMapping.put("pashto", "ps");
            languageMapping.put("persian", "fa");
            languageMapping.put("pirate", "xx-pirate");
            languageMapping.put("polish", "pl");
            languageMapping.put("portuguese", "pt-PT");
            languageMapping.put("punjabi", "pa");
            languageMapping.put("quechua", "qu");
            languageMapping.put("romanian", "ro");
            languageMapping.put("romansh", "rm");
            languageMapping.put("runyakitara", "nyn");
            languageMapping.put("russian", "ru");
            languageMapping.put("scots gaelic", "gd");
            languageMapping.put("serbian", "sr");
            languageMapping.put("serbo-croatian", "sh");
            languageMapping.put("sesotho", "st");
            languageMapping.put("setswana", "tn");
            languageMapping.put("seychellois creole", "crs");
            languageMapping.put("shona", "sn");
            languageMapping.put("sindhi", "sd");
            languageMapping.put("sinhalese", "si");
            languageMapping.put("slovak", "sk");
            languageMapping.put("slovenian", "sl");
            languageMapping.put("somali", "so");
            languageMapping.put("spanish", "es");
            languageMapping.put("sundanese", "su");
            languageMapping.put("swahili", "sw");
            languageMapping.put("swedish", "sv");
            languageMapping.put("tajik", "tg");
            languageMapping.put("tamil", "ta");
            languageMapping.put("tatar", "tt");
            languageMapping.put("telugu", "te");
            languageMapping.put("thai", "th");
            // tigrinya gets am, the same code as amharic.
            languageMapping.put("tigrinya", "am");
            languageMapping.put("tonga", "to");
            languageMapping.put("tshiluba", "lua");
            languageMapping.put("tumbuka", "tum");
            languageMapping.put("turkish", "tr");
            languageMapping.put("turkmen", "tk");
            languageMapping.put("twi", "tw");
            languageMapping.put("uighur", "ug");
            languageMapping.put("ukrainian", "uk");
            languageMapping.put("urdu", "ur");
            languageMapping.put("uzbek", "uz");
            languageMapping.put("vietnamese", "vi");
            languageMapping.put("welsh", "cy");
            languageMapping.put("wolof", "wo");
            languageMapping.put("xhosa", "xh");
            languageMapping.put("yiddish", "yi");
            languageMapping.put("yoruba", "yo");
            languageMapping.put("zulu", "zu");
            // ga and yiddish are put again with the values they already hold, so these last two
            // lines leave the final table unchanged.
            languageMapping.put("ga", "ka");
            languageMapping.put("yiddish", "yi");
        } catch (JSONException e) {
            // A failure prints the trace and the constructor still returns normally, with the
            // mapping holding only the pairs put before the failing one.
            e.printStackTrace();
        }
    }

    /* Function for getting word of the day for notifications
     *
     * @param language: language for whom word has to be picked for
     * @param con: Context for checking for assets file
     */
    public  String getWordOfDay(String language, Context con){
        // Starts empty and is replaced only once the asset parses; it is used only inside the try.
        JSONArray wodArr = new JSONArray();
        // Stays null unless every step below succeeds, so null is what the caller gets on any
        // failure.
        String wod = null;
        // The asset stream is closed when the block ends, whether or not reading succeeded.
        try (InputStream is = con.getAssets().open("dictionary_words.json")) {
            // The buffer is sized from the byte count available() reports for the asset stream and
            // is filled by the single read below; for a reported 2,000 bytes the buffer holds
            // 2,000.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            // Decodes the bytes as UTF-8 so non-ASCII words survive. The asset must hold a JSON
            // array at its top level, or the next line throws JSONException and the method returns
            // null.
            String responseStrOfWords = new String(buffer, "UTF-8");
            wodArr = new JSONArray(responseStrOfWords);
            // A new Random per call means each call picks independently, so two calls on the same
            // day can return different words.
            Random r = new Random();
            // nextInt(n) gives 0 to n-1, always a valid index; for a list of 3 words it returns 0,
            // 1 or 2. An empty array makes nextInt(0) throw IllegalArgumentException, which the
            // catch turns into a null result.
            wod = wodArr.getString(r.nextInt(wodArr.length()));


        } catch (Exception e) {
            // Every failure lands here, from a missing asset to malformed JSON or an empty list;
            // it is logged and wod keeps its null.
            Log.e("Exception Occured", e.getMessage());
        }
        // Returns the chosen word, or null when a step failed. AlarmCenter puts this value
        // directly into the notification text and into the wod extra.
        return wod;

    }

}
