/*
 * Runs an input method that types through many switchable key layouts while tracking the word
 * being composed. It adds an emoji popup, a grid of text art, paged gif search and voice dictation
 * in panels that take the place of the keys. Key presses arrive in onKey, which either swaps
 * layouts by custom codes or edits composingText; each edit is mirrored into the editor as
 * composing text and starts a background word-database lookup whose results fill the candidate
 * strip. onStartInput picks the composing rules and a default layout from the field's input type,
 * then onStartInputView inflates the whole view again through onCreateInputView, so every view
 * field is replaced for each input session. Gifs are fetched page by page into the shared gifs
 * list; a tapped gif is downloaded, registered in the media store and committed to the editor as
 * content. Persisted settings decide the starting layout, the suggestion and voice language, the
 * key sound and the background.
 */
package com.welvovia.khmer.keyboard.customkeyboard;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.database.WordDatabase;
import app.ui.adapter.GifAdapter;
import app.ui.adapter.GifCategoryAdapter;
import app.ui.adapter.TextItemAdapter;
import app.ui.listener.ItemClickListener;

import com.github.data5tream.emojilib.EmojiconsPopup;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.welvovia.khmer.keyboard.R;
import com.welvovia.khmer.keyboard.activity.MainActivity2;
import com.welvovia.khmer.keyboard.model.Gif;
import com.welvovia.khmer.keyboard.model.GifCategory;
import com.welvovia.khmer.keyboard.utils.AppSettings;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the input method and, through its interfaces, as the listener for key actions from the
 * keyboard view, for spell checker results and for clicks on the voice buttons; onClick only
 * reacts to the cross and voice buttons that initVoiceInput registers.
 */
public class SoftKeyboard extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, SpellCheckerSession.SpellCheckerSessionListener, TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Static, so the caps lock state outlives each re-inflated input view. It is read and written
     * by toggleShiftKeyboard, handleShiftDoubleTap, handleCharacter, updateShiftState and
     * updateShiftKeyState.
     */
    public static boolean capsLock;
    public static Boolean capsLockBoxed;
    public static boolean languageDialogShowing;
    String apiUrl;
    EditText searchEditText;
    RecognitionProgressView recognitionView;
    List<Gif> gifs = new ArrayList<>();
    ArrayList<GifCategory> gifCategories = new ArrayList<>();
    /**
     * One maximum height per animated bar of the recognition view; initVoiceInput passes five
     * colours to match these five heights.
     */
    int[] barMaxHeightsInDp = {20, 24, 18, 23, 16};
    /**
     * An empty value or "trending" makes loadGifs use the trending endpoint; any other value is
     * sent as a search query.
     */
    String currentCategory = "";
    /**
     * The base address can be overridden through the gif.api.url JVM system property; otherwise
     * the default host is used.
     */
    String gifApiUrl = System.getProperty("gif.api.url", "https://api.giphy.com");
    /**
     * Built once at construction, while currentCategory is still empty; loadGifs overwrites it
     * only for category searches.
     */
    String gifSearchUrl = gifApiUrl + "/v1/gifs/search?q=" + currentCategory
            + "&api_key=YOUR_GIPHY_API_KEY&limit=20";
    ImageView crossButton;
    /**
     * Seeded with the typed word by updateSuggestions, then replaced by the list the
     * SuggestionTask returns.
     */
    ArrayList<String> suggestionsList;
    RelativeLayout micLayout;
    /**
     * Set to the service itself in onCreate and used for colours, toasts and the emoji popup.
     */
    Context context;
    TextView tryAgainText;
    GifCategoryAdapter gifCategoryAdapter;
    RecyclerView gifCategoryList;
    RelativeLayout gifPanel;
    ImageView keyboardBackground;
    LatinKeyboardView keyboardView;
    EmojiconsPopup emojiPopup;
    LinearLayout keyboardFrame;
    RecyclerView gifList;
    GifAdapter gifAdapter;
    private SpeechRecognizer speechRecognizer;
    private SpellCheckerSession spellCheckerSession;
    private ImageView googleSearchButton;
    private boolean isEnglish;
    private LinearLayout candidatesLayout, emojiLayout, llNotFound;
    private ImageView emojiButton, switchKeyboardButton, artButton, abcButton, gifButton;
    private RelativeLayout emojiPanel, searchLayout;
    private ImageView cancelButton, settingsButton;
    private GridView emojiGrid;
    private RecyclerView artList;
    private StaggeredGridLayoutManager artLayoutManager;
    private FrameLayout emojiContainer;
    private TextItemAdapter artAdapter;
    private ProgressBar progressBar;
    private String[] emojiStrings;
    /**
     * Each name becomes one chip in the category strip. Entry 0 is marked selected by
     * setupGifCategories, and "trending" is routed to the trending endpoint by loadGifs. Names
     * with spaces are URL-encoded before being sent.
     */
    String[] gifCategoryNamesList = new String[]{"trending", "laughing",
            "crying", "smiling", "sleeping", "pout", "black and white",
            "cold", "funny", "birthday", "thanksgiving", "cute",
            "slow motion", "soda", "sandwich", "cake", "weird",
            "scary", "pretty", "party", "girl", "baby", "boy", "work",
            "confused", "valentines day", "graduation",
            "fathers day", "new years", "memorial day",
            "april fools day"};

    /**
     * Each entry is committed to the editor exactly as written, line breaks included, when its
     * cell in the art grid is tapped. The adapter position passed to the click listener indexes
     * straight into this array.
     */
    String[] artStrings = new String[]{
            "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2588\u2588\u2580\u2500\u2580\u2588\u2588\u2580\u2500\u2584\u2584\u2584\u2500\u2584\u2584\u2584\u2500\u2500\u2584\u2584\u2584\u2500\u2500\u2584\u2500\u2500\u2584\u2500\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2584\u2584\u2584\u2588\u2588\u2500\u2588\u2500\u2500\u2588\u2500\u2588\u2500\u2500\u2588\u2500\u2588\u2500\u2500\u2588\u2500\u2588\u2500\u2500\u2588\u2500\n\u2580\u2588\u2588\u2580\u2580\u2584\u2500\u2500\u2500\u2588\u2588\u2500\u2500\u2500\u2588\u2588\u2500\u2580\u2584\u2580\u2588\u2500\u2588\u2584\u2584\u2580\u2500\u2588\u2584\u2584\u2580\u2500\u2580\u2584\u2580\u2588\u2500\n\u2500\u2588\u2588\u2584\u2580\u2584\u2500\u2500\u2584\u2588\u2588\u2584\u2500\u2584\u2588\u2588\u2584\u2500\u2500\u2500\u2500\u2500\u2588\u2500\u2500\u2500\u2500\u2588\u2500\u2500\u2500\u2580\u2584\u2584\u2584\u2580\u2500\n\u2500\u2588\u2588\u2500\u2500\u2500\u2588\u2500\u2584\u2500\u2500\u2500\u2500\u2500\u2500\u2584\u2500\u2500\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2584\u2500\u2500\u2584\n\u2500\u2588\u2588\u2500\u2500\u2500\u2588\u2500\u2584\u2500\u2584\u2500\u2584\u2500\u2584\u2588\u2584\u2500\u2588\u2500\u2584\u2500\u2500\u2500\u2584\u2584\u2588\u2500\u2584\u2580\u2580\u2588\u2500\u2588\u2500\u2500\u2588\n\u2584\u2588\u2588\u2584\u2584\u2580\u2500\u2500\u2588\u2500\u2588\u2580\u2500\u2500\u2500\u2588\u2500\u2500\u2588\u2580\u2500\u2588\u2500\u2588\u2500\u2500\u2588\u2500\u2588\u2500\u2584\u2588\u2500\u2580\u2584\u2580\u2588\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2500\u2588\u2500\u2500\u2500\u2500\u2588\u2500\u2500\u2588\u2500\u2500\u2588\u2500\u2580\u2584\u2580\u2588\u2500\u2500\u2580\u2500\u2580\u2500\u2584\u2584\u2584\u2580 ",
            "\u02dc\u02dc\u201d*\u00b0\u2022.\u00b8\u2606 \u2605 \u2606\u00b8.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022.\u00b8\u2606\n\u2554\u2557\u2554\u2566\u2550\u2550\u2566\u2550\u2566\u2550\u2566\u2557\u2554\u2557 \u2605 \u2605 \u2605\n\u2551\u255a\u255d\u2551\u2550\u2550\u2551\u2550\u2551\u2550\u2551\u255a\u255d\u2551 \u2606\u00b8.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022.\u00b8\u2606\n\u2551\u2554\u2557\u2551\u2554\u2557\u2551\u2554\u2563\u2554\u2569\u2557\u2554\u255d \u2605  Birthday to you \u2606\n\u255a\u255d\u255a\u2569\u255d\u255a\u2569\u255d\u255a\u255d\u2550\u255a\u255d \u2665\uffe5\u2606\u2605\u2606\u2605\u2606\uffe5\u2665 \u2605\u2606 ",
            "\u256e\u256d\u256d\u256e\u250f\u256e\u250f\u256e\u256e\u256d\u250a\u250a\u250a\u250a\u250a\u250a\u250a\n\u2523\u252b\u2523\u252b\u2523\u256f\u2523\u256f\u2570\u252b\u250a\u250a\u2606\u2606\u250a\u250a\u250a\n\u256f\u256f\u256f\u256f\u256f\u250a\u256f\u250a\u2570\u256f\u256d\u2501\u253b\u253b\u2501\u256e\u250a\n\u250f\u256e\u250a\u250f\u256e\u256d\u256e\u256e\u256d\u256d\u253b\u2501\u2501\u2501\u2501\u253b\u256e\n\u2523\u252b\u2605\u2503\u2503\u2523\u252b\u2570\u252b\u2523\u256e\u256d\u256e\u256d\u256e\u256d\u252b\n\u2517\u256f\u250a\u2517\u256f\u256f\u256f\u2570\u256f\u2503\u2570\u256f\u2570\u256f\u2570\u256f\u2503\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u256f\u2573\u2573\u2573\u2573\u2573\u2573\u2570",
            "___________'O'\n___________/o\\\n__________/.-o-\\\n_________/''--o--\\\n________\u2588\u2593\u2592\u2592\u2593\u2588\n________\u2588\u2593\u2592\u2592\u2593\u2588\n____...//{\u00b4\u00b0\u00b4(_)\u00b4\u00b0\u00b4}\\\\.\n___oOOo`\u2014''*\u2014\u00b4---oOOo\n'\u2588\u2584\u2588 \u2588\u2580\u2588 \u2588\u2580\u2588 \u2588\u2580\u2588 \u2588\u2584\u2588\n'\u2588\u2580\u2588 \u2588\u2580\u2588 \u2588\u2580\u2580 \u2588\u2580\u2580 \u2591\u2588'\u2591\n\u0332\u0305\u0305B\u0332\u0305][\u0332\u0305\u0305I\u0332\u0305][\u0332\u0305\u0305R\u0332\u0305][\u0332\u0305\u0305T\u0332\u0305 ][\u0332\u0305\u0305H\u0332\u0305][\u0332\u0305\u0305D\u0332\u0305][\u0332\u0305\u0305A\u0332\u0305][\u0305\u0305Y\u0305\n\u10e6\u2665\u10e6\u2661\u10e6\u2665\u10e6\u2661\u10e6\u2665\u10e6\u2661\u10e6\u2665\u10e6\u2661\u2665 \u2665\n\u250a\u3000\u3000 \u250a\u3000\u3000 \u250a\u3000\u3000 \u2665\n\u250a\u3000\u3000 \u250a\u3000\u3000 \u2665\n\u250a\u3000\u3000 \u2665\n\u2665\n\u2665\n\u2665\n\n",
            "\u272b\n\u2035\u2040) \u272b \u272b \u272b.\n`\u22ce\u00b4\u272b\u00b8.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022\u272b\n..\u272b\u00b8.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022.\u272b\n\u263b/\u10e6\u02da \u2022\u3002* \u2665\u2665 \u02da \u02da\u2730\u02da \u02db\u2605* \u3002 \u10e6\u02db\u00b0 \u3002* \u00b0\u2665 \u02da \u2022 \u2605 *\u02da \u2665.\u10e6 \u3002\n/\u258c*\u02db\u02da \u24d7\u24d0\u24df\u24df\u24e8 \u24d1\u24d8\u24e1\u24e3\u24d7\u24d3\u24d0\u24e8 \u02da \u2730* \u2605\n/ \\ \u02da. \u2665L\u2665e\u2665n\u2665o\u2665r \u2665x\u2665x\u2665x\u2665x\u2665x\n\u2605 *\u02db \u02da\u2665\u2665* \u2665\u2730\u3002\u02da \u02da\u10e6\u3002* \u2665\u02db\u02da \u2665\u2665 \u3002\u2730\u02da* \u02da\u2665 \u2605\u10e6 \u02da \u2665\u2730 \u2022* \u02da \u2665\u2665\" \u2730",
            "\u2508\u2508\u2508\u2508\u2508\u2508\u24bd\u24ba\u24c1\u24c1\u24c4\u2508\u2508\u2508\u2508\u2508 \n\u256d\u2501\u2501\u256e\u2508\u2508\u2508\u256d\u2501\u2501\u256e\u2508\u2508\u2508\u2508\u2508 \n\u2503\u256d\u256e\u2523\u2501\u2501\u2501\u252b\u256d\u256e\u2503\u2508\u256d\u2533\u2533\u256e \n\u2570\u2501\u2533\u256f\u2586\u2508\u2586\u2570\u2533\u2501\u256f\u2508\u2503\u2503\u2503\u2503 \n\u2508\u2508\u2503\u2513\u2508\u25ef\u2508\u250f\u2503\u2508\u2508\u256d\u252b\u2517\u2517\u2503 \n\u2508\u2508\u2503\u2570\u2533\u2533\u2533\u256f\u2503\u2508\u2508\u2503\u2503\u256d\u2501\u2503 \n\u256d\u2501\u253b\u256e\u2517\u253b\u251b\u256d\u253b\u2501\u256e\u2570\u2533\u2501\u2533\u256f \n\u2503\u2508\u2508\u2570\u2501\u2501\u2501\u256f\u2508\u2508\u2570\u2501\u251b\u2508\u2503\u2508 ",
            "   (\"-^-/\")\n      `o__o' ]\n      (_Y_) _/\n    _..`--'-.`,\n   (__)_,--(__)\n       7:   ; 1\n     _/,`-.-' :\n    (_,)-~~(_,)",
            "\u2551\u2551\u2554\u2550\u2566\u2566\u2566\u2550\u2557\n\u2551\u255a\u2563\u2551\u2551\u2551\u2551\u2569\u2563\n\u255a\u2550\u2569\u2550\u2569\u2550\u2569\u2550\u2569\n(\u00af`\u2665\u00b4\u00af)\n`*.\u00b8.*\u00b4\n\u00b8.\u2022\u00b4\u00b8.\u2022*\u00a8) \u00b8.\u2022*\u00a8)\n(\u00b8.\u2022\u00b4 (\u00b8.\u2022\u00b4 .\u2022\u00b4 \u00b8\u00b8.\u2022\u00a8\u00af`\u2022 \u2665",
            "oooO \n(....).... Oooo.... \n.\\..(.....(.....)... \n. .\\_)..... )../.... \n. ......... (_/..... ",
            "\u2606\u5f61 \n\n\u2112\u2134\u0475\u212f \nO/ \n/\u258c\u2665 \n/.\\ \n\u2588\u2588\u2588\u2588 \n\u256c\u256c \n\u256c\u256c \n\u256c\u256c\\O \n\u256c\u256c/\u258c \n\u256c\u256c// \n\u256c\u256c \n\u256c\u256c \n\u256c\u256c \n\u256c\u256c\\O \n\u256c\u256c/\u258c \n\u256c\u256c/.\\ \n\u2588\u2588\u2588\u2588\u2588 \u25cf \u25cf \u25cf . . . ",
            "   ,--.\n     /   \\\n    /      \\\n _/_____\\_\n(_________)\n(/  @  @  \\)\n(  `._,()._,' )\n (    `-'`-'   )\n   \\        /\n     \\,,,,,/\n",
            "         *\n         /.\\\n        /..'\\\n       / '.' \\\n     /  .''.'  \\\n    /   .'.'.   \\\n   /   '.''.'.   \\\n    ^^^[_]^^^\n----abcdef-----\nHitting you with a: \n.\u3002\u2606\u3002*\u3002\u2606\u3002 \n\u2605\u3002\uff3c\uff5c\uff0f\u3002\u2605 \nLOVE BOMB! \n\u2605\u3002\uff0f\uff5c\uff3c\u3002\u2605 \n\u3002\u2606\u3002*\u3002\u2606\u3002 ",
            "      ...-\"-...\n     /          \\\n     \\ @ @/\n      (_ =_)\n      _)(`\n  ,_(`_))\\\n   \"-\\)__/\n    __|||__\n   ((__|__))",
            ".     ,==.                              |~~~\n     /  66\\                            |\n     \\c  -_)                    |~~~\n      `) (                        |\n      /   \\               |~~~\n     /   \\ \\             |\n    ((   /\\ \\_  |~~~ \n     \\\\  \\ `--`  |\n     / / /  |~~~\n___ (_(___)_| ",
            "\u2026.*?.\u00b8.?*\u2019\n\u2026.*?.@@ ?*\u2019\n.*?.@@@@?*\u2019\n\u2026.@@@@@@\n\u2026?*@@@@`*?.\u00b8\u00b8\n\u2026\u2026.\\\\\\||///.\n\u2026\u2026..\\\\||//.\n\u2026\u2026\u2026???.\n\u2026\u2026\u2026.\\|/..?\n\u2026\u2026\u2026..V\u2026.\nA Bunch Of Flower For U My Sweet friends",
            "/\\\u201d\u201d\\\n| |G |\n/\\\u201d'\u201d\u201d\u201d\\\n| |*o*|\n/\\'\u201d\u201d\u201d\u201d\u201d\u201d\\\n| |,;*o*;,|\n/\\\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\\\n| |,;*\u201dD\u201d*;,|\n\nGOOD NIGHT.\nSweet Dreams\u2026.",
            "   _     _\n        (q'-\"-'p)\n        |    'Y'   |\n         \\_ ^ _/\n       .'`(>O<)`'.\n      /  / .-. \\  \\\n     (_.'|| . ||'._)\n       _/'.___.'\\_\n      /\"\\ /   \\ /\"\\\n      \\__/     \\__/",
            "\u5f61 \n\u266b \n\u00b8.\u00a4*\u00a8\u00a8*\u00a4.\u00b8\u00b8...\u00b8.\u00a4*\u00a8\u00a8*\u00a4 \n\\\u00b8 \u0651\u06e3\u06dc I Love You   \u00d7\u00b0\u00d7 \u1dab\u1d52\u1d5b\u1d49 \u5f61 \n.\\\u00b8.\u00a4*\u00a8\u00a8*\u00a4.\u00b8\u00b8.\u00b8.\u00a4*\u00a8\u00a8*\u00a4 \n..\\ \n\u263b/ \n/\u258c \u266b\u266a \n/ \\ (\u00af`\u2022.\u2022\u00b4\u00af) (\u00af`\u2022.\u2022\u00b4\u00af) \n`\u2022.\u00b8(\u00af`\u2022.\u2022\u00b4\u00af)\u00b8 .\u2022 \n\u00d7\u00b0\u00d7 ` \u2022.\u00b8.\u2022\u00b4 \u00d7\u00b0\u00d7 ",
            "\u0b87 \u06e3\u06b0\u06bf - \u06e3\u06b0\u2014...\u0b87 \u06e3\u06b0\u06bf - \u2014\u06e3\u06b0 \n.*\u2665*...\u2551\u2551\u2551\u2551\u2554\u2557\u2554\u2557*\u2665* \n...*\u2665*.\u2560\u2563\u2551\u2551\u2551\u2557\u255a\u2557. ....*\u2764* \n*\u2665*....\u2551\u2551\u255a\u255d\u255a\u255d\u255a\u255d.*\u2665* \nA Hug is worth more then thousand words ",
            "\u10e6 \n\n(\u00af`v\u00b4\u00af)\u3000\u3000 \n`*.\u00b8.*\u00b4 \n~* \u2665 *~* \u2665 *~* \u2665 *~ \n(\u00af`\u2022\u00b4\u00af).........\u10e6..........\u3002\u2606\u3002*\u3002\u2606\u3002 \n`\u2022.,(\u00af`\u2022\u00b4\u00af).......\u10e6......\u2605\u3002\uff3c\uff5c\uff0f\u3002\u2605 \n(\u00af`\u2022\u00b4\u00af).\u2022\u00b4(\u00af`\u2022\u00b4\u00af) . \u10e6 ~ *\u2665 \u2112\u2134\u0475\u212f \u2665* ~ \n\u2606\u2606` \u2022.\u2022\u00b4(\u00af`\u2022\u00b4\u00af)..\u10e6..\u2605\u3002\uff0f\uff5c\uff3c\u3002\u2605 ",
            "\u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \n\u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \n>>\u2665<<\u2554\u2557\u2554\u2550\u2566\u2566\u2566\u2550\u2557 >>\u2665<< \n>>\u2665<<\u2551\u255a\u2563\u2551\u2551\u2551\u2551\u2569\u2563 >>\u2665<< \n>>\u2665<<\u255a\u2550\u2569\u2550\u2569\u2550\u2569\u2550\u255d >>\u2665<< \n\u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \n\u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 ",
            "R\u1d07\u1d05\u026as\u1d04\u1d0f\u1d20\u1d07\u0280\u026a\u0274\u0262 L\u1d0f\u1d20\u1d07 . . . \u10e6 \u2112\u2134\u0475\u212f \u2606\u5f61 \n(\u00af`v\u00b4\u00af)\u3000\u3000 \n`*.\u00b8.*\u00b4 \n\u263b/ \n/\u258c \n/ | \n\u256c\u2550\u2665\u256c \n\u256c\u2665\u2550\u256c \n\u256c\u2665\u2550\u256c \n\u256c\u2550\u2665\u256c \n\u256c\u2550\u2665\u256c \n\u256c\u2665\u2550\u256c \n\u256c\u2665\u2550\u256c \n\u256c\u2665\u2550\u256c \n\u256c\u2665\u2550\u256c \u2665\u2112\u2134\u0475\u212f ",
            " o,,,o     /),/) \n( \u2018 ; \u2018 )   ( \u2018 ; \u2018 ) \n(,,)\u2013(,,)(,,)\u2013(,,) \nU\u2019n me forever.. \nand ever and ever!",
            "\u2112\u01a0\u0475\u212f\u272b* \u201d \u2665 \u201d *\u272b\u2112\u01a0\u0475\u212f \n*\u2112\u01a0\u0475\u212f\u272b* \u201d \u2665 \u201d *\u272b\u2112\u01a0\u0475\u212f\u272b \n\u2022\u00b0*\u02dc\u201d*\u00b0\u2022 \u2022\u00b0*\u201d\u02dc\u2022\u00b0*\u02dc\u201d*\u00b0\u2022 .\u2022\u2022\u00b0*\u201d\u02dc ",
            "In love, holding hands. \n../(,\")\\\u2665 \u2665(\".) \n.../\u2665\\.  =   ./\u2588\\. \n.._| |_ .         ._| |_ ",
            "\u2740 My \u273f. . . \u2661. . . \u2661. . . \u2661 \n(\u00af`v\u00b4\u00af ). \u273f Heart \u2740.Is .\u2661 \n. `\u2022.\u00b8.\u2022\u00b4 \u2661. .\u2740 Forever \u273f \n. \u00b8.\u2022\u00b4\u00b8.\u2022\u00b4\u00a8) \u00b8.\u2022*\u00a8). \u273fYours \u2740 \n(\u00b8.\u2022\u00b4 (\u00b8.\u2022\u00b4 .\u2022\u00b4 \u00b8.. . \u2661. . . .\u2661 \n. . .\u2661. . . . . .\u2661. . . . . \u2661. . . . .\u2661 ",
            "\u2572\u2572\u256d\u2501\u2501\u2501\u2501\u256e\u2572\u2572 \n\u256d\u256e\u2503\u2586\u2508\u2508\u2586\u2503\u256d\u256e \n\u2503\u2570\u252b\u25bd\u25bd\u25bd\u2523\u256f\u2503 \n\u2570\u2501\u252b\u25b3\u25b3\u25b3\u2523\u2501\u256f \n\u2572\u2572\u2503\u2508\u2508\u2508\u2508\u2503\u2572\u2572 \n\u2572\u2572\u2503\u2508\u250f\u2513\u2508\u2503\u2572\u2572 \n\u2594\u2594\u2570\u2501\u256f\u2570\u2501\u256f\u2594\u2594",
            "\u2572\u2572\u256d\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u256e\u2571\u2571 \n\u2572\u256d\u256f\u256d\u2501\u256e\u2508\u256d\u2501\u256e\u2570\u256e\u2571 \n\u2572\u2503\u2508\u2503\u2508\u258a\u2508\u2503\u2508\u258a\u2508\u2503\u2571 \n\u2572\u2503\u2508\u2517\u2501\u251b\u2508\u2517\u2501\u251b\u2508\u2503\u2571 \n\u2571\u2503\u2508\u250f\u2501\u2501\u2501\u2501\u2501\u2513\u2508\u2503\u2572 \n\u2571\u2503\u2508\u2503\u2508\u2508\u256d\u2501\u256e\u2503\u2508\u2503\u2572 \n\u2571\u2570\u256e\u2570\u2501\u2501\u253b\u2501\u253b\u256f\u256d\u256f\u2572 \n\u2571\u2571\u2570\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u256f\u2572\u2572\n----abcdef-----\n\u250f\u2513\u250f\u2513\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a \n\u2503\u2517\u251b\u2523\u2501\u2501\u2533\u2501\u2501\u2533\u2501\u2501\u2533\u2513\u250f\u2513 \n\u2503\u251b\u2517\u2503\u256d\u256e\u2503\u251b\u251b\u2503\u2517\u2517\u2503\u2570\u251b\u2503 \n\u2503\u2570\u256f\u2503\u2517\u251b\u2503\u2570\u256f\u2503\u2570\u256f\u2523\u2501\u256e\u2503 \n\u2503\u250f\u2513\u2503\u250f\u2513\u2503\u250f\u2501\u252b\u250f\u2533\u253b\u2501\u256f\u2503 \n\u2517\u251b\u2517\u253b\u251b\u2517\u253b\u251b\u250a\u2517\u251b\u2517\u2501\u2501\u2501\u256f",
            "\u266b \n\u00b8.\u00a4*\u00a8\u00a8*\u00a4.\u00b8\u00b8...\u00b8.\u00a4*\u00a8* \n\\\u00b8 \u2764 \u00d7\u00b0\u00d7 \u1dab\u1d52\u1d5b\u1d49 \u1d67\u2092\u1d64 \u5f61 \n.\\\u00b8.\u00a4*\u00a8\u00a8*\u00a4.\u00b8\u00b8.\u00b8.\u00a4\u00a8*\u00a4 \n..\\ \n\u263b/ \n/\u258c \u266b\u266a \n/ \\ (\u00af`\u2022.\u2022\u00b4\u00af) (\u00af`\u2022.\u2022\u00b4\u00af) \n`\u2022.\u00b8(\u00af`\u2022.\u2022\u00b4\u00af)\u00b8 .\u2022 \n\u00d7\u00b0\u00d7 ` \u2022.\u00b8.\u2022\u00b4 \u00d7\u00b0\u00d7\u00b0\n\u1dab\u1d52\u1d5b\u1d49\u1d67\u2092\u1d64 ",
            "\u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \n\u2665 \u2554\u2550\u2550\u2557 \u2554\u2557\u2554\u2550\u2566\u2566\u2566\u2550\u2557 \u2554\u2557\u2554\u2557 \n\u2665 \u255a\u2557\u2554\u255d \u2551\u255a\u2563\u2551\u2551\u2551\u2551\u2569\u2563 \u2551\u255a\u255d\u2551 \n\u2665 \u2554\u255d\u255a\u2557 \u255a\u2550\u2569\u2550\u2569\u2550\u2569\u2550\u255d \u255a\u2550\u2550\u255d \n\u2665 \u255a\u2550\u2550\u255d \u2026\u2026 \u10e6 \u2665 kiss \u10e6 \u2665 \u2026\u2026 \n\u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 \u10e6 \u2665 ",
            "\u2661 \u27b9 \u1dab\u1d52\u1d5b\u1d49 \u5f61 \n\u2605 \n(\u00af`\u2022.\u2022\u00b4\u00af) (\u00af`\u2022.\u2022\u00b4\u00af) \n~`\u2022.\u00b8(\u00af`\u2022.\u2022\u00b4\u00af)\u00b8 .\u2022~ \n\u00d7\u00b0\u00d7 ` \u2022.\u00b8.\u2022\u00b4 \u00d7\u00b0\u00d7 \n\u10e6 ~ \u2638*\u00b4`'*\u00b0\u2606 \n`\u2606`-`\u2606.\u00b8\u00b8.\u2665`\u1dab\u1d52\u1d5b\u1d49 \u2730\u5f61\u10e6 \n----abcdef-----\n\u2026 (_( o)>(\u00af`\u2022\u00b4\u00af)<(o )_/) \n\u2026 (___)....`\u2022.\u00b8\u2022\u00b4\u2026 (___) \n..\u2026 \u00a5\u00a5\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u00a5\u00a5 \n----abcdef-----\n\u00a9\u00a9___\u00a9\u00a9_ \u00a9\u00a9__\u00a9\u00a9\u00a9\u00a9___\u00a9\u00a9\u00a9\u00a9 \n\u00a9\u00a9__\u00a9\u00a9__ \u00a9\u00a9_\u00a9\u00a9______\u00a9\u00a9 \n\u00a9\u00a9\u00a9\u00a9____ \u00a9\u00a9__\u00a9\u00a9\u00a9\u00a9___\u00a9\u00a9\u00a9\u00a9 \n\u00a9\u00a9__\u00a9\u00a9__ \u00a9\u00a9______\u00a9\u00a9______\u00a9\u00a9 \n\u00a9\u00a9___\u00a9\u00a9_ \u00a9\u00a9__\u00a9\u00a9\u00a9\u00a9__\u00a9\u00a9\u00a9\u00a9 ",
            "\u2591\u00d7\u00b0\u00d7\u2591\u00d7\u00b0\u00d7\u2591 \n\u2638*\u00b4`'*\u00b0\u2606 \n`\u2606`-`\u2606.\u00b8\u00b8.\u2665`\u2112\u2134\u00d7\u00b0\u00d7\u0475\u212f \n----abcdef-----\n\u253c\u253c \u2665 \u2665 \n\u253c\u253c \u2665 \u2665 \n\u253c\u253c \u2665 \u2665 .(Y).........(Y) \n\u253c\u253c\u250f\u2513.(^.^)......(^.^) \u00b8.\u2022*\u00a8\u273f \n\u253c\u253c\u2503\u2503.((')(')\u2665(')(')) \u2665 \u2665 \u2665 \u2665 \u2665 \n\u253c\u253c\u2503\u2503\u250f\u2501\u2501\u2533\u2513\u250f\u2533\u2501\u2501\u2513 \n\u253c\u253c\u2503\u2503\u2503\u250f\u2513\u2503\u2517\u251b\u2503\u2503\u2501\u252b Hugs \n\u253c\u253c\u2503\u2517\u252b\u2517\u251b\u2523\u2513\u250f\u252b\u2503\u2501\u252b \u00b8.\u2022*\u00a8\u273f \n\u253c\u253c\u2517\u2501\u253b\u2501\u2501\u251b\u2517\u251b\u2517\u2501\u2501\u251b \u00b8.\u2022*\u00a8\u273f \u00b8.\u2022*\u00a8\u273fKiss ",
            "\u2570\u10d3\u256e \u10e6\u2665\u10e6 \u256d\u10d3\u256f \n\u10e6\u2665\u2665 \u053c\u01a0\u0194\u0404 \u2665\u2665\u10e6 ",
            "\u256d\u256e\u256d\u256e\u256e\u256d\u256e\u256e\u256d\u256e\u256e\u256d\u256e\u256e \n\u2503\u2503\u2570\u256e\u256f\u2570\u256e\u256f\u2570\u256e\u256f\u2570\u256e\u256f \n\u2503\u2503\u256d\u2533\u2501\u2501\u2533\u2501\u256e\u256d\u2501\u2533\u2501\u2501\u256e \n\u2503\u2503\u2503\u2503\u256d\u256e\u2523\u256e\u2503\u2503\u256d\u252b\u256d\u256e\u2503 \n\u2503\u2570\u256f\u2503\u2570\u256f\u2503\u2503\u2570\u256f\u2503\u2503\u2570\u253b\u253b\u256e \n\u2570\u2501\u2501\u253b\u2501\u2501\u256f\u2570\u2501\u2501\u256f\u2570\u2501\u2501\u2501\u256f ",
            "\u2554\u2550\u2550\u2557 .. -```- \n\u255a\u2557\u2554\u255d .. C ' -') \n\u2554\u255d\u255a\u2557..O( \u00af`-\u00b4\u00af)o \n\u255a\u2550\u2550\u255d...(\")`\u2022 . \u2022\u00b4(\") \n\u2554\u2557\u2554\u2550\u2566\u2566\u2566\u2550\u2557 \u2554\u2557\u2554\u2557 \n\u2551\u255a\u2563\u2551\u2551\u2551\u2551\u2569\u2563 \u2551\u255a\u255d\u2551 \n\u255a\u2550\u2569\u2550\u2569\u2550\u2569\u2550\u255d \u255a\u2550\u2550\u255d ",
            "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u0ccb\u10e6\u2764\u10e6\u0ccb \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557 \n\u0ccb \u2764\u2764\u2764~~I LOVE YOU SO MUCH~~\u2764\u2764\u2764 \u0ccb \n\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u0ccb\u10e6\u2764\u10e6\u0ccb \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d ",
            "\u256d\u2501 \u2665\u2501 \u2665\u2501 \u2665\u2501 \u2665\u2501 \u2665\u2501 \u2665\u2501 \u2665\u2501 \u2665\u2501 \u2665 \u2665 \u2665 \n\u2570\u256e\u250f\u2533\u2533\u2533\u2513\u250f\u2533\u2533\u2533\u2533\u2513\u250f\u2533\u2533\u2533\u2533\u2513 \n\u250f\u253b\u254b\u254b\u253b\u253b\u252b\u2523\u253b\u254b\u254b\u253b\u252b\u2523\u253b\u254b\u254b\u253b\u252b \n\u2517\u24de\u253b\u253b\u2501\u24de\u253b\u253b\u24de\u253b\u253b\u24de\u253b\u253b\u24de\u253b\u253b\u24de\u256f\u2584 \u2584 \u2584 \u2584 \u2584 ",
            "\u2508\u2508\u2508\u2508\u256d\u256e\u256d\u256e \n\u2508\u2508\u2508\u2508\u2503\u2503\u2503\u2503 \n\u2508\u2508\u2508\u2508\u2503\u2503\u2503\u2503 \n\u2508\u2508\u2508\u2508\u2503\u2517\u251b\u2523\u2533\u256e \n\u2508\u2508\u2508\u256d\u253b\u2501\u2501\u2513\u2503\u2503 \n\u2508\u2508\u2508\u2503\u2572\u250f\u2501\u256f\u253b\u252b \n\u2508\u2508\u2508\u2570\u256e\u256f\u250a\u250a\u256d\u256f \u1dab\u1d52\u1d5b\u1d49 \u5f61 \n\u2605 \n(\u00af`\u2022.\u2022\u00b4\u00af) (\u00af`\u2022.\u2022\u00b4\u00af) \n~`\u2022.\u00b8(\u00af`\u2022.\u2022\u00b4\u00af)\u00b8 .\u2022~ \n\u00d7\u00b0\u00d7 ` \u2022.\u00b8.\u2022\u00b4 \u00d7\u00b0\u00d7 \n\u10e6 ~ \u2638*\u00b4`'*\u00b0\u2606 \n`\u2606`-`\u2606.\u00b8\u00b8.\u2665`\u1dab\u1d52\u1d5b\u1d49 \u2730\u5f61\u10e6 ",
            "_\u2588\u2588_ \n\u2039(\u2022\u00bf\u2022)\u203a \n..(\u2588) \n\u2026/ | \n\u22b0\u2665\u22b1.. \n\u2026\u22b0\u2665\u22b1\u2026 \n\u2026..\u22b0\u2665\u22b1\u2026 \n\u2026\u2026.\u22b0\u2665\u22b1\u2026 \n\u2026\u2026\u2026\u22b0\u2665\u22b1\u2026 \n\u2026\u2026.\u22b0\u2665\u22b1\u2026 \n\u2026..\u22b0\u2665\u22b1\u2026 \n\u2026\u22b0\u2665\u22b1\u2026 \n.\u22b0\u2665\u22b1.. ",
            "________/)_\u263c_____./\u00af\"\"\"/') \n\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\\)\u00af\u263c\u00af\u00af\u00af\u00af'\\_\u201e\u201e\u201e\u201e\\) \n\u25ef\u2554\u2557\u2550\u25ef\u2554\u2550\u2557\u25ef\u2554\u2566\u2557\u25ef\u2554\u2550\u2557\u25ef \n\u25ef\u2551\u255a\u2557\u25ef\u2551\u2551\u2551\u25ef\u2551\u2551\u2551\u25ef\u2551\u2569\u2563\u25ef \n\u25ef\u255a\u2550\u255d\u25ef\u255a\u2550\u255d\u25ef\u255a\u2550\u255d\u25ef\u255a\u2550\u255d\u25ef ",
            "....\u2665 \u2665....\u2665\u2665...... \n..\u2665......\u2665.....\u2665.... \n... \u2665..........\u2665..... \n.......\u2665....\u2665......... \n..........\u2665........... \nI LOVE YOU! ",
            "..... (\u00af`v\u00b4\u00af)\u2665 \n.......\u2022.\u00b8.\u2022\u00b4 \n....\u00b8.\u2022\u00b4 \n... ( \n\u263b/ \n/\u258c\u2665\u2665 \n/ \\ \u2665\u2665 \n\u256d \u2665 \u256f\u0192\u10e6\u0280 \u03b3\u10e6\u00b5 , \u03c9\u0268\u0442\u0266 \u2113\u10e6\u03bd\u0454 \u256d \u2665 \u256f ",
            ". .+''\"+.+''\"+. \n+. . .Love. . .+ \n. '+. .You. .+' \n. . . .\"+,+'' \n. . . . / \n. . . . | ()\"\"() \n. . . .(\"( 'o' ) \n. . . .,-)___)l'--. \n. . .-\"=(o)===(o)='",
            "(\u201d)\u2026.(\u201d) \n( \u2018 o \u2018 ) \n(\u201d)\u2013(\u201d) \n(\u201d\u201d\u2019)-(\u201d\u201d\u2019) \nI Love You ",
            "(\u00af`v\u00b4\u00af)\u3000\u3000 \n`*.\u00b8.*\u00b4 \n(\u00af`\u2665\u00b4\u00af)\u24db\u24de\u24e5\u24d4(\u00af`\u2665\u00b4\u00af) \n\u2503. \u250f\u2503\u2503\u2503\u250f\u251b\u22f1 \u22ee \u22f0 \n\u2503. \u2501\u251b\u2501\u251b\u250f\u251b\u22ef \u10e6 \u22ef \n\u2501\u251b. . \u10e6 .. ..\u2501\u251b\u22f0 \u22ee \u22f1 \n\u2570\u10d3\u256e\u2665\u2665\u2665\u2764\u2665\u2665\u2665\u256d\u10d3\u256f\u2606\u5f61",
            "(\u00af`L\u00b4\u00af)\u273f \n.`\u2022.\u00b8.\u2022\u00b4(\u00af`O\u00b4\u00af)\u273f \n******.`\u2022.\u00b8.\u2022\u00b4(\u00af`V\u00b4\u00af)\u273f \n...***********`\u2022.\u00b8.\u2022\u00b4(\u00af`E\u00b4\u00af) \n.........**************\u2022.\u00b8.\u2022\u00b4\u2112\u2134\u03bd\u212f ",
            "(\u00af`\u2022.\u2022\u00b4\u00af) (\u00af`\u2022.\u2022\u00b4\u00af) \n*`\u2022.\u00b8(\u00af`\u2022.\u2022\u00b4\u00af)\u00b8.\u2022\u00b4 \n\u2661 \u00ba\u00b0 \u00a4`\u2022.\u00b8.\u2022\u00b4 \u00a4 \u00ba\u00b0 \u2661",
            "\u2022\u2724\u2500\u2588\u2584\u25ef\u2572\u2571\u2630\u2500\u2724\u2022",
            "((\u00af`\u2665\u00b4\u00af)) \u2730 \n.`*.\u00b8.*\u00b4.\u273f\u00b8.\u2022* \u053c\u01a0\u0194\u0404 *\u2022.\u00b8\u2665 \u2730 \u053c\u01a0\u0194\u0404 ",
            "(\\__/) \n(\u25d5\u203f\u25d5) \n(\u201c)_(\u201c) \n(\u00af`v\u00b4\u00af)\u3000\u3000 \n`*.\u00b8.*\u00b4 \n(\u00af` \u2665 \u00b4\u00af)\u24db\u24de\u24e5\u24d4(\u00af` \u2665 \u00b4\u00af) \n\u2503. \u250f\u2503\u2503\u2503\u250f\u251b\u22f1 \u22ee \u22f0 \n\u2503. \u2501\u251b\u2501\u251b\u250f\u251b\u22ef \u10e6 \u22ef \n\u2501\u251b. . \u10e6 .. ..\u2501\u251b\u22f0 \u22ee \u22f1 \n\u2570\u10d3\u256e \u2665 \u2665 \u2665 \u2665 \u2665 \u2665 \u2665 \u256d\u10d3\u256f",
            "(\u00af`\u2022\u00b4\u00af).........\u10e6..........\u3002\u2606\u3002*\u3002\u2606\u3002 \n`\u2022.,(\u00af`\u2022\u00b4\u00af).......\u10e6......\u2605\u3002\uff3c\uff5c\uff0f\u3002\u2605 \n(\u00af`\u2022\u00b4\u00af).\u2022\u00b4(\u00af`\u2022\u00b4\u00af).\u10e6 \u2606 \u2605 \u043a\u00ec\u0282\u0282\u03b5\u0282 \u2606 \u2605 \n\u2606\u2606` \u2022.\u2022\u00b4(\u00af`\u2022\u00b4\u00af)..\u10e6..\u2605\u3002\uff0f\uff5c\uff3c\u3002\u2605 \n\n(\u00af`\u2665\u00b4\u00af) MAY YOU FEEL LOVED (\u00af`\u2665\u00b4\u00af) \n`*.\u00b8.*\u00b4................................... `*.\u00b8.*\u00b4",
            ". .`\u0489\u0489\u00b4- . -* \n-`\u0489\u0489\u00b4-\u00b8.*-`\u0489\u0489 \n@\u2550\u2550\u2550\u2550\u2550\u2550@ \n.\u2551 Happy      \u2551 \n.\u2551 Birthday...\u2551 \n@\u2550\u2550\u2550\u2550\u2550\u2550@ \n*.-`\u0489\u0489\u00b4-*\u00b4 \u00b8*-`\u0489\u0489 \n\u00b8.*.-`\u0489\u0489 ",
            "\u2554\u2022\u2550\u2022-\u22b0\u2749\u22b1\u2022\u2550\u2022\u22b0\u2749\u22b1\u2022\u2550\u2022\u22b0\u2749\u22b1 \u2022\u2550\u2022\u2557 \n\u2551  \uff27\uff2f\uff2f\uff24\u3000\uff2d\uff2f\uff32\uff2e\uff29\uff2e\uff27 !!!\u2551 \n\u255a\u2022\u2550\u2022-\u22b0\u2749\u22b1\u2022\u2550\u2022\u22b0\u2749\u22b1\u2022\u2550\u2022\u22b0\u2749\u22b1 \u2022\u2550\u2022\u255d",
            "\u256d\u256f\u256d\u256f\u256d\u256f \n\u2588\u2593\u2593\u2593\u2593\u2593\u2588\u2550\u256e \n\u2588\u2593\u2593\u2593\u2593\u2593\u2588\u258f\ufe31 \n\u2588\u2593\u2593\u2593\u2593\u2593\u2588\u2550\u256f \n\u25e5\u2588\u2588\u2588\u2588\u2588\u25e4 \n\u250f\u2501\u2501\u2501\u2513\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u250f\u2513 \n\u2503\u250f\u2501\u2513\u2503\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u2503\u2503 \n\u2503\u2503\u254b\u2517\u254b\u2501\u2501\u2533\u2501\u2501\u2533\u2501\u251b\u2503 \n\u2503\u2503\u250f\u2501\u252b\u250f\u2513\u2503\u250f\u2513\u2503\u250f\u2513\u2503 \n\u2503\u2517\u253b\u2501\u2503\u2517\u251b\u2503\u2517\u251b\u2503\u2517\u251b\u2503 \n\u2517\u2501\u2501\u2501\u253b\u2501\u2501\u253b\u2501\u2501\u253b\u2501\u2501\u251b \n\u250f\u2501\u2513\u250f\u2501\u2513 \n\u2503\u2503\u2517\u251b\u2503\u2503 \n\u2503\u250f\u2513\u250f\u2513\u2523\u2501\u2501\u2533\u2501\u2533\u2501\u2513\u250f\u2533\u2501\u2513\u250f\u2501\u2501\u2513 \n\u2503\u2503\u2503\u2503\u2503\u2503\u250f\u2513\u2503\u250f\u252b\u250f\u2513\u254b\u252b\u250f\u2513\u252b\u250f\u2513\u2503 \n\u2503\u2503\u2503\u2503\u2503\u2503\u2517\u251b\u2503\u2503\u2503\u2503\u2503\u2503\u2503\u2503\u2503\u2503\u2517\u251b\u2503 \n\u2517\u251b\u2517\u251b\u2517\u253b\u2501\u2501\u253b\u251b\u2517\u251b\u2517\u253b\u253b\u251b\u2517\u253b\u2501\u2513\u2503 \n\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u250f\u2501\u251b\u2503 \n\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u254b\u2517\u2501\u2501",
            "-----__\u2217_]\u00af\u00af\u00af[________\u2217 \n\u2217--/____________________\\ \n---/___\u2217_____ /\\__________\\ \n--/__________/\u2592 \\____\u2217____\\ \n-/__________/\u2592\u2592\u2592\\_________\\ \n/\u2217_________/\u2592:\u2593:\u2592 \\____\u2217___\\ \n\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2592II\u2261\u2261\u2261\u2261II\u2592\u2550\u2550\u2550\u2550\u2550\u2550 \n--\u2592\u2592:\u2593:\u2593:\u2592\u2551\u2588\u2588:\u2551\u2592:\u2593:\u2593:\u2592\u2592\u2592 \n--\u2592\u2592:\u2593:\u2593:\u2592\u2551\u2588\u2588:\u2551\u2592:\u2593:\u2593:\u2592\u2592\u2592 \n--\u2592\u2592:\u2593:\u2593:\u2592\u2551\u2588\u2588:\u2551\u2592:\u2593:\u2593:\u2592\u2592\u2592 \n---\u0336\u0336\u033f\u033f \u0336\u033f \u0336\u0336\u0336\u0336\u033f\u033f\u033f\u033f \u0336\u0336\u033f\u033f \u0336\u033f \u0336\u0336\u033f\u033f \u0336\u0336\u0336\u033f\u033f\u033f \u0336\u033f \u0336\u0336\u033f\u033f \u0336\u033f \u0336\u0336\u0336\u0336\u033f\u033f\u033f\u033f \u0336\u0336\u033f\u033f \u0336\u0336\u0336\u0336\u033f\u033f\u033f\u033f \u0336\u033f \u0336\u0336\u033f\u033f \u0336\u033f \u0336\u0336\u033f\u033f \u0336\u2583\u2585\u2585\u2583\u0336\u0336\u033f\u033f \u0336\u033f \u0336\u0336\u0336\u0336\u033f\u033f\u033f\u033f \u0336\u0336\u033f\u033f \u0336\u033f \u0336\u0336\u033f\u033f \u0336\u0336\u0336\u033f\u033f\u033f \u0336\u033f \u0336\u0336\u033f\u033f \u0336\u033f \u0336\u0336\u0336\u0336\u033f\u033f\u033f\u033f \u0336\u0336\u033f\u033f \u0336\u0336\u0336\u0336\u033f\u033f\u033f\u033f \u0336\u033f \u0336\u0336\u033f\u033f \u0336\u033f \u0336\u0336\u0336\u0336\u033f\u033f\u033f\u033f",
            "\u25cf\u2605\u25cf\u2015\u2605\u2015\u25cf\u2605\u25cf \n\u25ac\u25ac\u25ac.\u25d9.\u25ac\u25ac\u25ac \n\u2550\u2582\u2584\u2584\u2593\u2584\u2584\u2582 \n\u25e2\u25e4 \u2588\u2580\u2580\u2588\u2588\u2588\u2588\u2584\u2584\u2584\u2584\u25e2\u25e4 \n\u2588\u2584 \u2588\u30fc \u2588\u2588\u2588\u2580\u2580\u2580\u2580\u2580\u2580\u2580\u256c \n\u25e5\u2588\u2588\u2588\u2588\u2588\u25e4 \n\u2550\u2550\u2569\u2550\u2550\u2569\u2550\u2550 \n\u25cf\u25cf\u2015\u2605\u2015\u25cf\u25cf",
            "\u2026\u2026\u2026.\u0669(-\u032e\u032e\u0303-\u0303)\u06f6\u0669(\u033e\u25cf\u032e\u032e\u0303\u033e\u2022\u0303 \u033e)\u06f6\u0669(-\u032e\u032e\u0303-\u0303)\u06f6\u0669(\u033e\u25cf\u032e\u032e\u0303\u033e\u2022\u0303\u033e)\u06f6 \n\u2026\u2026\u2026..|\u201d\"\u201d\"\u201d\"\u201d\"\u201d\"\u201d\"\u201d\"\u201d\"\u201d\"\u2018 \u201d\u201d\u2019\u201d\"\u201d\" \u201c\u201d |\\^___ \n\u2026\u2026\u2026. | ..\u0ad0\u2026Hippie-Bus..\u0ad0.. |||\u201d|\u201d\"\\___ \n\u2026\u2026\u2026..|___________________|||_|____ |) \n\u2026\u2026\u2026..!(@)\u2019(@)\u201d\"\u201d \u201d\u2019\u201d\"**!(@)(@)***!(@) \n\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d \u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u2019 \u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d\u201d \u201d\u201d\u201d\u201d\u201d\u201d\u2019",
            "\u2040) \u272b \u272b \u272b. \n`\u22ce\u00b4\u272b\u00b8.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022\u272b \n..\u272b\u00b8.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022.\u272b \n\u263b/\u10e6\u02da \u2022\u3002* \u2665\u2665 \u02da \u02da\u2730\u02da \u02db\u2605* \u3002 \u10e6\u02db\u00b0 \u3002* \u00b0\u2665 \u02da \u2022 \u2605 *\u02da .\u10e6 \u3002 \n/\u258c*\u02db\u02da \u2591M\u2591A\u2591K\u2591E\u2591 - \u2591W\u2591I\u2591S\u2591H\u2591 \u02da \u2730* \u2605 \n/ \\ \u02da. \u2605 *\u02db \u02da\u2665\u2665* \u2730\u3002\u02da \u02da\u10e6\u3002* \u02db\u02da \u2665\u2665 \u3002\u2730\u02da* \u02da \u2605\u10e6 \u02da \u3002\u2730 \u2022* \u02da \u2665\u2665\"",
            "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557 \n\u2551.(\u00af`\u2665\u00b4\u00af)\u00b4\u00b4\u00af`\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022. \u01b8\u04dc\u01b7.\u2606 \n\u2551.`*.\u00b8.*.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022.\u01b8\u04dc\u01b7 \n\u2551.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022.\u01b8\u04dc\u01b7 \u2736* \u00b8 .\u272b \u2665 \n\u2592\u2554\u2557\u2554\u2557\u2554\u2566\u2557 \n\u2592\u2560\u2563\u2551\u2551\u2560\u2563\u2560\u2566\u2550\u2557 \n\u2592\u2551\u2551\u2551\u255a\u2563\u2551\u2550\u2563\u2569\u2563 \n\u2592\u255a\u255d\u255a\u2550\u2569\u2569\u2569\u2569\u2550\u255d \n\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d",
            "\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a \n\u250a\u250a\u250a\u250f\u256e\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a \n\u250a\u250a\u250a\u2503\u2503\u250a\u250a\u250a\u250a\u250f\u2513\u250a\u250f\u2513\u250f\u2513\u256d\u2501\u2513\u250f\u2501\u2513\u250a\u250a \n\u2501\u2585\u2501\u256f\u2517\u2501\u256e\u250a\u250a\u2503\u2503\u250a\u2503\u2503\u2503\u2517\u256f\u256d\u251b\u2503\u2501\u252b\u250a\u250a \n\u2508\u2587\u2508\u2508\u2508\u2508\u2503\u250a\u250a\u2503\u2517\u2513\u2503\u2503\u2503\u250f\u256e\u2570\u2513\u2503\u2501\u252b\u250a\u250a \n\u2508\u2587\u2501\u256e\u2508\u2508\u2503\u250a\u250a\u2517\u2501\u251b\u2517\u251b\u2517\u251b\u2570\u2501\u251b\u2517\u2501\u251b\u250a\u250a \n\u2594\u2594\u250a\u2570\u2501\u2501\u256f\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a \n\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a\u250a",
            "\u2572\u2572\u2572\u2572\u2572\u250f\u2501\u2501\u2501\u2513\u2571\u2571\u2571\u2571\u2571 \n\u2572\u250f\u2501\u2501\u2501\u253b\u2501\u2501\u2501\u253b\u2501\u2501\u2501\u2513\u2571 \n\u2572\u2503\u256d\u2501\u256e\u250f\u2501\u2501\u2501\u2513\u256d\u2501\u256e\u2503\u2571 \n\u2571\u2503\u2503\u2573\u2503\u2523\u25ef\u2501\u25ef\u252b\u2503\u2573\u2503\u2503\u2572 \n\u2571\u2503\u2570\u2501\u256f\u2523\u2501\u2501\u2501\u252b\u2570\u2501\u256f\u2503\u2572 \n\u2571\u2503\u2508\u258a\u258a\u258a\u258a\u2508\u2582\u2583\u2585\u2587\u2508\u2503\u2572 \n\u2571\u2517\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u251b\u2572",
            "... \n......./ 7................\u266a \n....../_( \n......|_|......\u266b \n......|_|..........................\u266b \n......|_|....... \u266a \n......|_|...............\u266b \n..((\u00af\u00af\u00af\u00af)) ...... \u266a \n...)).O.((.......... \u266a \n..//..=..\\\\........... \u266a \n.((.____.))......... \u266a",
            "\u2554\u2566\u2566 \n\u2560\u256c\u256c\u256c\u2563 \n\u2560\u256c\u256c\u256c\u2563 I \u2665 \n\u2560\u256c\u256c\u256c\u2563 Chocolate \n\u255a\u2569\u2569\u2569\u255d \nChocolate Bar",
            "/\u2572 \ufe35 \u2571\\ \nl (\u25c9) (\u25c9) l \n\\ \ufe36 V\ufe36 / \n/\u21ba\u21ba\u21ba\u21ba\\ \n\u21ba\u21ba\u21ba\u21ba\u21ba \n\\\u21ba\u21ba\u21ba\u21ba/ \n\u00af\u00af/\\\u00af/\\\u00af\u00af",
            ".\u00b0\u0285\ufe35\u0283\u00b0 \n..(\u00b0\u203f\u00b0) \n\u3007(\u25ac)\u3007 \n\u273f*(\u25ac) \n\u0181\u04bd\u04bd\u25e5\n\n(\u00af`v\u00b4\u00af) \n`\u2022.\u00b8.\u2022\u00b4 \n\u263b/ \n/\u258c\n\nMe and My Heart, Flying in the sky ",
            "\u2027 \u2027 \u22f1 \u22f1 \u22ee \u22f0 \u22f0 \n\u2027 \u2027 \u2027 \u2027 \u22f1 \u25ef\u22f0 \n~\u2040~ \u2040~\u2040~\u2040~ \n....(),() .\u2665. (\\.\u2215) \n... (__) . . .(__) \n.. (_o_ )...(_o_) \n\u00b4\u201d``\u201d`\u00b4\u201d`\u00b4\u201d`` \nTwo Cute Friends",
            "  . \u00a8 \u00a8 \u00a8\u2022\u2022\u2665\u2022\u2022 \n  .\u2022\u00b4*\u2022.( - .- ).\u2022*`\u2022. \n  `\u2022--\u2022\u00b4\u25ba\u2665\u25c4`\u2022--\u2022\u00b4 \n  \u00a8 \u00a8 \u00a8 (\"') (\"')\n----abcdef-----\n\u2606.\u00b4 `. \u263d\u00b8.\u2606 \n(\u0361\u0e4f\u032f\u0361\u0e4f)(\u0361\u0e4f\u032f\u0361\u0e4f) \n( , ,)( ,,). \n\u00af**\u00b4\u00af**\u00b4\u00af` \nG(\u0e4f\u032f\u0361\u0e4f\u032f\u0361)(\u0e4f\u032f\u0361\u0e4f\u032f\u0361) |) NIGHT",
            "\u2554\u2550\u2557\u2550\u2550\u2550\u2550\u2550\u2550\u2554\u2557\u2550\u2550\u2554\u2557\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \n\u2551\u2550\u256c\u2566\u2566\u2566\u2550\u2566\u2550\u2563\u255a\u2557\u2554\u255d\u2560\u2566\u2566\u2550\u2566\u2550\u2566\u2550\u2550\u2557 \n\u2560\u2550\u2551\u2551\u2551\u2551\u2569\u2563\u2569\u2563\u2554\u2563\u2551\u256c\u2551\u2554\u2563\u2569\u2563\u256c\u2551\u2551\u2551\u2551 \n\u255a\u2550\u2569\u2550\u2550\u2569\u2550\u2569\u2550\u2569\u2550\u255d\u255a\u2550\u2569\u255d\u255a\u2550\u2569\u2569\u2569\u2569\u2569\u255d\u2665",
            "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557 \n\u2551.(\u00af`\u2665\u00b4\u00af)\u00b4\u00b4\u00af`\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022. \u2605 \n\u2551.`*.\u00b8.*.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022.\u2605 \n\u2551.\u2022\u00b0*\u201d\u02dc\u02dc\u201d*\u00b0\u2022.\u2605\u2736* \u00b8 .\u272b \u2665 \n\u2551\u273f ~~~ GOOD NIGHT ~~~ \u273f \n\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d ",
            "\uff61\u2665\uff61\uff65\uff9f\u2661\uff9f\uff65\uff61\u2665\uff61\uff65\uff61\uff65\uff61\uff65\uff61\uff65\uff61\uff65\uff61\uff65\uff61\uff65\uff61\uff65\uff61\uff65\uff61\uff65\uff61\u2665\uff61\uff65\uff9f\u2661\uff9f\uff65\uff61\u2665\uff61 \n\u2571\u2571\u2571\u2571\u2571\u2571\u2571\u256d\u256e\u2571\u2571\u2571\u256d\u256e\u2571\u256d\u256e\u256d\u256e \n\u256d\u2501\u2533\u2501\u2533\u2501\u2533\u256f\u2503\u256d\u2501\u2533\u254b\u254b\u2501\u252b\u2570\u252b\u2570\u256e+\uff9f\u2605* \n\u2503\u254b\u2503\u254b\u2503\u254b\u2503\u254b\u2503\u2503\u2503\u2503\u2503\u2503\u254b\u2503\u2503\u2503\u256d\u252b\u2606 \n\u2523\u256e\u2523\u2501\u253b\u2501\u253b\u2501\u256f\u2570\u253b\u2501\u253b\u254b\u256e\u2523\u253b\u253b\u2501\u256f\uff0a+*\uff65\u3000 \n\u2570\u2501\u256f\u2571\u2571\u2571\u2571\u2571\u2571\u2571\u2571\u2571\u2571\u2570\u2501\u256f+\uff9f\u2605*\u2606 \n\uff61\u2665\uff61\uff65\uff9f\u2661\uff9f\uff65\uff61\u2665\uff61 Exclusive \u2665\uff61\uff65\uff9f\u2661\uff9f\uff65\uff61\u2665\uff61\n\n.      \u272b                \u02cf \u2322 \u02ce \u2322 \u02ce \n.              *        (\u02d2  \u00b0 \u02be)\u2323\u2040 \n.             \u2323\u2040\u02cf \u2322  ` \u2323 \u00b4 \n. \u272b                                   \u272b \n.\u0193\u01a0\u01a0\u018a\u019d\u0196\u0193\u0124\u01ac \u015e\u01a4\u01a6\u019d\u0198\u026d\u0190\u015e",
            ".,-,*\u00b4`'*\u00b0\u2606 \n/.( \n\\ {     \u06f0\u06ea\u06ebG\u06ea\u06eb\u06f0\u06f0\u06ea\u06ebO\u06ea\u06eb\u06f0\u06f0\u06ea\u06ebO\u06ea\u06eb\u06f0\u06f0\u06ea\u06ebD\u06ea\u06eb\u06f0 \u06f0\u06ea\u06ebN\u06ea\u06eb\u06f0\u06f0\u06ea\u06ebI\u06ea\u06eb\u06f0\u06f0\u06ea\u06ebG\u06ea\u06eb\u06f0\u06f0\u06ea\u06ebH\u06ea\u06eb\u06f0\u06f0\u06ea\u06ebT\u06ea\u06eb\u06f0 \n`-`\u2606.\u00b8\u00b8.\u2665\n----abcdef-----\n, \u2018 , \u2018 , \u2018 , \u2018 , \u2018 , \u2018 , \u2018 , \n, \u2018 , \u2018 , \u2018 , \u2018 , \u2018, \u2018 , \u2018 , \n,__,____, \n/____,_/ \\ .;\u2019;';. \nl__[]__l_ l ,,)(,,\n\nEnjoy the cool climate. \nGood Evening",
            "\u2014\u2014 \u2013 -\u2022*\u201d*\u2022 \n  \u2014-..(\u00af*( -.- )*\u00af) Night Time \n  \u2014\u2014 (. /(\u201c)(\u201c)\\ .) sprinkles \n  \u00a8\ufe35\u00b8\ufe35( \u2591\u2591 ) .\ufe35. \ufe35 \n  (\u00b4\u2591\u2591\u2591\u2591\u2591\u2591\u00b4\u2591\u2591 ) \n  \u00a8`\u00b4\ufe36\u00b4\u00af`\ufe36\u00b4`\ufe36\u00b4`\ufe36",
            "\u0b9c\u06e9\u06de\u06e9\u0b9c\u2665\u0b9c\u06e9\u06de\u06e9\u0b9c\u2665\u0b9c\u06e9\u06de\u06e9\u0b9c\u2665\u0b9c\u06e9\u06de\u06e9\u0b9c\u2665\u0b9c\u06e9\u06de\u06e9\u0b9c \n\u2022*\u00b4\u00a8`*\u2022.\u00b8\u00b8.\u2022*\u00b4\u00a8`*\u2022.\u00b8\u00b8.\u2022*\u00b4\u00a8`*\u2022.\u00b8\u00b8.\u2022*\u00b4\u00a8`*\u2022.\u00b8\u00b8.\u2022 \n::: (\\_(\\ ...*...*...*...*...*...*...*...*...*...*...*...* \n*: (=' :') :::::::: GOOD MORNING :::::::::: \n\u2022.. (,('')('')\u00a4...*...*...*...*...*...*...*...*...*...*...* \n\u00b8.\u2022*\u00b4\u00a8`*\u2022.\u00b8\u00b8.\u2022*\u00b4\u00a8`*\u2022.\u00b8\u00b8.\u2022*\u00b4\u00a8`*\u2022.\u00b8\u00b8.\u2022*\u00b4\u00a8`*\u2022.\u00b8 \n\u0b9c\u06e9\u06de\u06e9\u0b9c\u2665\u0b9c\u06e9\u06de\u06e9\u0b9c\u2665\u0b9c\u06e9\u06de\u06e9\u0b9c\u2665\u0b9c\u06e9\u06de\u06e9\u0b9c\u2665\u0b9c\u06e9\u06de\u06e9\u0b9c",
            "\u2606\u00b8.\u2022\u00b4\u00af`\u2022.\u00b8\u263d\u2606                  \n\n       \u043d\u03b1\u03bd\u0454 \u03b1                 \n\n     \u0432\u0454\u03b1\u03c5\u0442\u03b9f\u03c5\u2113             \n\n    \u0432\u2113\u0454\u0455\u0455\u0454\u2202 \u2202\u03b1\u0443..            \n\n\u2606\u263e\u00b8.\u2022\u00b4\u00af`\u2022.\u00b8\u2606",
            "                           _(\\_/) \n                         ,((((^`\\ \n                        ((((  (6 \\ \n                      ,((((( ,      \\ \n  ,,,_              ,(((((  /\"._  ,`, \n((((\\\\ ,...       ,((((   /    `-.-' \n)))  ;'    `\"'\"'\"\"((((   (      \n(((  /            (((      \\ \n)) |                      | \n((  |        .       '     | \n))  \\     _ '      `t   ,.') \n(   |   y;- -,-\"\"'\"-.\\   \\/  \n)   / ./  ) /         `\\  \\ \n   |./   ( (           / /' \n   ||     \\\\          //'| \n   ||      \\\\       _//'|| \n   ||       ))     |_/  || \n   \\_\\     |_/          || \n   `'\"                  \\_\\ \n                        `'\""
    };


    /**
     * True while a word is being composed; updateCandidatesVisibility uses it to show either the
     * suggestion strip or the emoji and tool row in the shared slot.
     */
    private Boolean candidatesMode = false;
    /**
     * True only for auto-complete fields while in fullscreen mode. Then onDisplayCompletions fills
     * the strip from the app's completions and updateSuggestions does nothing.
     */
    private boolean completionsEnabled;
    private InputMethodManager inputMethodManager;
    /**
     * The list most recently passed to setSuggestions; pickSuggestionManually picks entries from
     * it by index.
     */
    private List<String> suggestions;
    /**
     * Created again in every onStartInput; used by the SuggestionTask and by saveCurrentWord.
     */
    private WordDatabase suggestionEngine;
    /**
     * Meta key state, updated on key-up only in composing fields and reset on a fresh,
     * non-restarting input start.
     */
    private long metaState;
    /**
     * True only for plain text fields that are not password, e-mail, URI, filter or auto-complete
     * fields. It gates suggestions, word saving, and whether emoji and art are appended to the
     * word or committed directly.
     */
    private boolean composing;
    /**
     * The word typed so far and not yet committed. It is shown in the editor as composing text and
     * emptied on commit, on finishing input, and when the selection moves away from it.
     */
    private StringBuilder composingText = new StringBuilder();
    /**
     * Time of the last shift tap in milliseconds, or 0 right after a double tap.
     */
    private long lastShiftTapTime;
    /**
     * The completions last handed over by the app; pickSuggestionManually commits one of them by
     * index.
     */
    private CompletionInfo[] completions;
    private String languageCode;
    /**
     * Set only by onStartInput and onFinishInput, not by setKeyboardLayout. It records the default
     * layout for the field, not necessarily the layout on screen.
     */
    private CustomKeyboard currentKeyboard;
    private View inputView;
    /**
     * All layouts are built in onInitializeInterface; onKey switches between them through custom
     * key codes.
     */
    private CustomKeyboard qwertyKeyboard, qwertyShiftKeyboard, symbolsKeyboard, symbolsShiftKeyboard,
            arabicNumbersKeyboard, arabicKeyboard, hindiKeyboard1, hindiKeyboard2, gujaratiKeyboard1,
            gujaratiKeyboard2, marathiKeyboard1, marathiKeyboard2, kannadaKeyboard1, kannadaKeyboard2,
            tamilKeyboard1, tamilKeyboard2, punjabiKeyboard1, punjabiKeyboard2, japaneseHiraganaKeyboard,
            japaneseKatakanaKeyboard, japaneseNumbersKeyboard, spanishQwertyKeyboard, spanishCapitalsKeyboard,
            spanishNumbersKeyboard, portugueseQwertyKeyboard, portugueseCapitalsKeyboard, portugueseNumbersKeyboard,
            frenchQwertyKeyboard, frenchCapitalsKeyboard, frenchNumbersKeyboard, italianQwertyKeyboard, italianCapitalsKeyboard,
            italianNumbersKeyboard, urduQwertyKeyboard, urduMoreAlphabetsKeyboard, urduNumbersKeyboard;

    /**
     * Loaded from a string resource in onCreate; any character in it ends the current word in
     * onKey.
     */
    private String wordSeparators;
    /**
     * Created by onCreateCandidatesView and placed inside candidatesLayout; setSuggestions and
     * pickSuggestionManually talk to it.
     */
    private CandidateView candidatesView;

    /**
     * Set when the scroll listener asks for the next page and cleared in
     * GifSearchTask.onPostExecute, so only one page request is outstanding from scrolling at a
     * time.
     */
    private boolean isLoadingGifs = false;
    /**
     * Set when a page comes back empty; the scroll listener then stops requesting further pages
     * until a later result clears it.
     */
    private boolean noMoreGifs = false;
    /**
     * Created on the thread that builds the service, and used to post the delayed first gif load
     * so a pending load can be dropped on re-inflation.
     */
    private final Handler gifHandler = new Handler();

    /**
     * Plays the stored soundName for a key press. Errors are printed and swallowed so a
     * failed sound never stops the key from being handled.
     */
    private  void playKeySound(int volume){
        AppSettings.log("SoftKeyboard", "---------------beep---------------");
        // AudioManager is fetched here because the volume is changed before playback starts.
        AudioManager manager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        MediaPlayer mp;
        try {
            // The raw resource id is read from the soundName setting, with 0 as the fallback.
            mp = MediaPlayer.create(this, AppSettings.getInt(this, "soundName", 0));
            // Sets the device-wide music stream to the given volume index on every key press, not
            // only for this sound.
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

            // The pool sits in a one-element array so the anonymous listeners below can reach it,
            // because locals captured by inner classes must be effectively final.
            final SoundPool[] soundPools = {new SoundPool(3, AudioManager.STREAM_MUSIC, 0)};
            // The same resource is also loaded into a pool with up to three streams and played at
            // full left and right volume, priority 0, no loop and normal rate.
            int soundId = soundPools[0].load(this, AppSettings.getInt(this, "soundName", 0), 1);
            soundPools[0].play(soundId, 1, 1, 0, 0, 1f);

            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                    soundPools[0].release();
                    soundPools[0] = null;
                }

            });
            // MediaPlayer keeps a single completion listener, so this one replaces the one set
            // just above. When playback ends it releases both the player and the pool.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    soundPools[0].release();
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Flips caps lock when two shift taps land within 800 ms. After a flip the stored time becomes
     * 0, so a third quick tap starts a new pair instead of flipping again. Example: taps at 1000
     * and 1500 ms give 1000 + 800 > 1500, so capsLock flips and the time is set to 0. A tap at
     * 1700 then checks 0 + 800 > 1700, which fails, so it only records 1700.
     */
    private void handleShiftDoubleTap() {
        long now = System.currentTimeMillis();
        if(lastShiftTapTime + 800> now) {
            capsLock = !capsLock;
            now = 0;
        }
        lastShiftTapTime = now;
    }

    /**
     * Commits the composed word as final text with the cursor after it, empties the buffer, and
     * swaps the suggestion strip back to the tool row. With nothing composed it does nothing, so
     * callers may call it unconditionally.
     */
    private void commitTyped(InputConnection inputConnection) {
        AppSettings.log("SoftKeyboard", "---------------commitTyped---------------");
        if(composingText.length() > 0) {
            inputConnection.commitText(composingText, 1);
            composingText.setLength(0);
            candidatesMode = false;
            updateCandidatesVisibility();
            updateSuggestions();
        }
    }

    /**
     * Appends every suggestion of one SuggestionsInfo to the given list in order; results from all
     * sentence spans are collected into one flat list.
     */
    private void dumpSuggestionsInfo(final List<String> suggestions,
                                    final SuggestionsInfo si,
                                    final int posOffset,
                                    final int length) {
        AppSettings.log("SoftKeyboard", "---------------dumpSuggestionsInfoInternal---------------");
        for (int j = 0; j < si.getSuggestionsCount(); ++j) {
            suggestions.add(si.getSuggestionAt(j));
        }
    }

    /**
     * Downloads the gif at the given URL into a folder named after the package under external
     * storage, then commits it to the editor. The file name begins with the current time in
     * milliseconds, which keeps separate shares in separate files unless two start in the same
     * millisecond. The download runs asynchronously through Ion, and its callback hides the
     * progress bar that the gif click listener showed.
     */
    private void shareGif(String urlGif) {
        Log.e("-------urlGif------", urlGif);
        String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        sdCardRoot += "/" + this.getPackageName();

        File dir = new File(sdCardRoot);
        // mkdirs also creates any missing parent folders; its result is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Kept in a local because inside the anonymous callbacks below this refers to the
        // callback, not to the service.
        final SoftKeyboard service = this;
        final String sharingFileName = System.currentTimeMillis() + "_sharingGif.gif";
        final File sharingGifFile = new File(dir, sharingFileName);
        Ion.with(this)
                .load(urlGif)
                .progress(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                        System.out.println("" + downloaded + " / " + total);
                    }
                })
                .write(sharingGifFile).setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File file) {
                        Log.e("---------", "----result----" + file);
                        // Hidden in both outcomes, so a failed download does not leave the bar
                        // spinning.
                        progressBar.setVisibility(View.INVISIBLE);
                        // Only a non-null file leads to a content-uri lookup; otherwise the
                        // exception is printed.
                        if (file != null) {
                            // The lookup uses the File built before the download, which names the
                            // same path that Ion wrote to.
                            final Uri contentUri = getContentUriForFile(service, sharingGifFile);
                            Log.e("--------", "------contentUri-----" + contentUri);
                            if (contentUri != null) {
                                commitGifContent(contentUri, sharingFileName);
                            }

                        } else {
                            e.printStackTrace();
                        }
                    }
                });
        Log.e("--------", "------sharingGifFile-----" + sharingGifFile);
    }

    /**
     * Finds or creates a media store entry for the file. It first queries the external images
     * table for a row whose data column equals the file's absolute path and, if found, returns the
     * table URI with that id appended: id 42 gives the images URI ending in /42. Otherwise, if the
     * file exists, it inserts a row holding only the path and returns the URI that insert gives
     * back. A missing file gives null. The cursor is closed on both query paths.
     */
    public static Uri getContentUriForFile(final Context context,
                                           final File sharingGifFile) {
        final String imagePath = sharingGifFile.getAbsolutePath();
        Uri returnUri;
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, "_data=? ",
                new String[]{imagePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            returnUri = Uri
                    .withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""
                                    + id);
            return returnUri;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (sharingGifFile.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imagePath);
            returnUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
        return returnUri;
    }

    private String getWordSeparators() {
        AppSettings.log("SoftKeyboard", "---------------getWordSeparators---------------");
        return wordSeparators;
    }

    /**
     * Builds the two-column vertical gif grid over the shared gifs list, adds paging and tap
     * handling, and schedules the first page. It runs from every onCreateInputView, so each new
     * list view gets a fresh adapter and scroll listener.
     */
    private void setupGifList() {
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2,GridLayoutManager.VERTICAL, false);
        gifAdapter = new GifAdapter(gifs, context);

        gifList.setLayoutManager(manager);
        gifList.setAdapter(gifAdapter);
        // Loads the next page of gifs when the list is scrolled to its end.
        gifList.addOnScrollListener(new com.welvovia.khmer.keyboard.utils.PaginationScrollListener(manager) {
            @Override
            public boolean isLastPage() {
                return noMoreGifs;
            }

            @Override
            public boolean isLoading() {
                return isLoadingGifs;
            }

            @Override
            protected void loadMoreItems() {
                // The flag is raised before the request, so further scroll events report loading
                // and do not start a second request until onPostExecute clears it.
                isLoadingGifs = true;
                // The offset is the list size minus the trailing placeholder, which is the number
                // of real gifs. After one page of 20 plus the placeholder, size 21 gives offset
                // 20.
                loadGifs(gifs.size() - 1);
            }
        });

        // The first page is loaded 500 ms later on the main thread, after any earlier list is
        // cleared. A load still pending from an earlier inflation is dropped, so it is loaded once.
        gifHandler.removeCallbacksAndMessages(null);
        gifHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gifs.clear();
                loadGifs(0);
            }
        }, 500);

        gifAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The position comes from the tag the adapter set on the view, not from the pos
                // argument.
                int itemPosition = (Integer) view.getTag();
                // The trailing placeholder has no gif to share.
                if (gifs.get(itemPosition).getDownloadurlGif() == null) return;
                // The bar is shown here and hidden by the download callback in shareGif.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(100);
                progressBar.setMax(100);
                shareGif(gifs.get(itemPosition).getDownloadurlGif());
            }
        });
    }

    /**
     * Deletes one character, preferring the composed word over the editor text. With two or more
     * composed characters it trims the last one and shows the rest as composing text, so "cat"
     * becomes "ca". With exactly one it clears the word, commits an empty string to drop the
     * composing span, and shifts as for a new word. With none it sends a real delete key, so the
     * editor removes the text before the cursor.
     */
    private void handleBackspace() {
        int length = composingText.length();
        if(length > 1) {
            composingText.delete(length - 1, length);
            candidatesMode = true;
            getCurrentInputConnection().setComposingText(composingText, 1);
            updateCandidatesVisibility();
            updateSuggestions();
        } else if(length > 0) {
            composingText.setLength(0);
            candidatesMode = false;
            getCurrentInputConnection().commitText("", 0);
            updateCandidatesVisibility();
            updateSuggestions();
            keyboardView.setShifted(true);
        } else {
            sendKeyCode(KeyEvent.KEYCODE_DEL);
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Appends a typed code to the composed word and shows the word in the editor and in the search
     * box. Shift only upper-cases when a word is already underway. Then, without caps lock, shift
     * is released after this one character: isShifted() is true here, so capsLock || !true
     * evaluates to false. The cast to char keeps only the low 16 bits of the code.
     */
    private void handleCharacter(int primaryCode, int[] keyCodes) {
        if(keyboardView.isShifted() && composingText.length() > 0) {
            primaryCode = Character.toUpperCase(primaryCode);
            if(capsLock == false) {
                keyboardView.setShifted(capsLock || !keyboardView.isShifted());
            }
        }
        composingText.append((char) primaryCode);
        getCurrentInputConnection().setComposingText(composingText, 1);
        // The search box mirrors the whole composed word and is rewritten on every character.
        searchEditText.setText(composingText);
        updateShiftKeyState(getCurrentInputEditorInfo());
        updateSuggestions();
        // Must run after the append: once composing text exists, it moves back to the lowercase
        // qwerty layout unless caps lock is on.
        updateShiftState();
    }

    /**
     * The pending word is committed before the window hides so it is not lost; closing() then
     * dismisses any key popups of the view.
     */
    private void closeKeyboard() {
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Handles shift on the two qwerty layouts and the two symbol layouts; other layouts ignore it.
     * Trace from lowercase qwerty with capsLock false: a tap at 1000 ms is not a double tap, so
     * the shifted layout appears and capsLock becomes true. A second tap at 1500 ms sees
     * wasCapsLock true, the double-tap check flips capsLock to false, and the first branch returns
     * to lowercase with capsLock false.
     */
    private void toggleShiftKeyboard() {
        if(keyboardView == null) {
            return;
        }

        Keyboard currentKeyboard = keyboardView.getKeyboard();

        if (qwertyKeyboard == currentKeyboard || qwertyShiftKeyboard ==currentKeyboard) {
            // wasCapsLock keeps the caps state from before this tap, because handleShiftDoubleTap below may
            // already flip capsLock.
            boolean wasCapsLock = capsLock;
            handleShiftDoubleTap();
            if (wasCapsLock) {
                setKeyboardLayout(qwertyKeyboard);
                keyboardView.setShifted(false);
                capsLock = false;
            } else {
                if (qwertyKeyboard == currentKeyboard) {
                    setKeyboardLayout(qwertyShiftKeyboard);
                    keyboardView.setShifted(true);
                    capsLock = true;
                } else {
                    // Reached on the shifted layout with caps lock off before the tap. It stays
                    // shifted only if this tap completed a double tap and so turned capsLock on.
                    if (capsLock)
                    {
                        setKeyboardLayout(qwertyShiftKeyboard);
                        keyboardView.setShifted(true);
                    }
                    else
                    {
                        setKeyboardLayout(qwertyKeyboard);
                        keyboardView.setShifted(false);
                    }
                }
            }

        } else if (symbolsKeyboard == currentKeyboard) {
            // Moves to the shifted symbols layout and marks both symbol layouts shifted; the next
            // branch undoes both.
            symbolsKeyboard.setShifted(true);
            setKeyboardLayout(symbolsShiftKeyboard);
            symbolsShiftKeyboard.setShifted(true);
        } else if (symbolsShiftKeyboard == currentKeyboard) {
            symbolsShiftKeyboard.setShifted(false);
            setKeyboardLayout(symbolsKeyboard);
            symbolsKeyboard.setShifted(false);
        }
    }

    /**
     * Looks up every view that later code touches from the freshly inflated inputView. It must run
     * right after inflation and before any method that uses these fields, which is the order
     * onCreateInputView keeps.
     */
    private void findViews(){
        candidatesLayout=inputView.findViewById(R.id.candidates_scroll);
        emojiLayout=inputView.findViewById(R.id.rlEmoji);
        emojiButton=inputView.findViewById(R.id.ivEmoji);
        searchEditText = inputView.findViewById(R.id.edit_text_search);
        progressBar=inputView.findViewById(R.id.progressBar1);
        switchKeyboardButton=inputView.findViewById(R.id.ivchngkeyboard);
        artButton=inputView.findViewById(R.id.ivArt);
        gifButton=inputView.findViewById(R.id.ivgif);
        keyboardView = inputView.findViewById(R.id.keyboard);
        keyboardBackground = inputView.findViewById(R.id.ivKeyboardBg);
        emojiPanel=inputView.findViewById(R.id.linEmoji);
        cancelButton=inputView.findViewById(R.id.ivCancel);
        emojiGrid=inputView.findViewById(R.id.gvEmoji);
        artList = inputView.findViewById(R.id.rv_art_list);
        gifPanel=inputView.findViewById(R.id.llGif);
        gifList =inputView.findViewById(R.id.rv_gif_list);
        abcButton=inputView.findViewById(R.id.ivAbc);
        settingsButton = inputView.findViewById(R.id.ivsetting);
        emojiContainer = inputView.findViewById(R.id.emojicons);
        keyboardFrame = inputView.findViewById(R.id.frameKeyboard);
        searchLayout = inputView.findViewById(R.id.rvSearch);
        llNotFound= inputView.findViewById(R.id.ll_not_found);
        tryAgainText=inputView.findViewById(R.id.tvTryAgain);
        gifCategoryList =inputView.findViewById(R.id.rv_gif_cat_list);
    }
    /**
     * Sends the key as a down event followed by an up event through the current input connection,
     * like a hardware key, so the editor applies its own handling of delete, enter and digits.
     */
    private void sendKeyCode(int keyCode){
        this.getCurrentInputConnection()
                .sendKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        this.getCurrentInputConnection()
                .sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Shows only the gif panel, hides the keys, emoji and art, and tints the gif button white and
     * the other tool buttons silver to mark the active panel. The unused View parameter lets the
     * method serve as a click listener through a method reference.
     */
    private void showGifPanel(View v){
        keyboardView.setVisibility(View.GONE);
        emojiPanel.setVisibility(View.GONE);
        artList.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        gifPanel.setVisibility(View.VISIBLE);
        emojiPopup.dismiss();

        abcButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        emojiButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        artButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        googleSearchButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        gifButton.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Shows only the art grid and hides the search layout as well. The tinting follows the same
     * scheme as the other panels, with the art button white.
     */
    private void showArtPanel(View v){
        keyboardView.setVisibility(View.GONE);
        emojiPanel.setVisibility(View.GONE);
        artList.setVisibility(View.VISIBLE);
        emojiContainer.setVisibility(View.GONE);
        gifPanel.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        emojiPopup.dismiss();

        abcButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        emojiButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        artButton.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        googleSearchButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        gifButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Opens the system dialog for choosing another keyboard.
     */
    private void showInputMethodPicker(View v) {
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imeManager.showInputMethodPicker();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service context
     * rather than from an activity.
     */
    private void openSettings(View v){
        settingsButton.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        Intent dialogIntent = new Intent(getApplicationContext(), MainActivity2.class);
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialogIntent);
    }

    /**
     * Sends a raw delete key straight to the editor without going through composingText, unlike
     * handleBackspace.
     */
    private void onDeleteButtonClick(View view){
        sendKeyCode(KeyEvent.KEYCODE_DEL);
    }

    /**
     * Wires the voice buttons and creates a new SpeechRecognizer bound to the animated recognition
     * view. Because onCreateInputView runs on every input start, any recognizer from an earlier
     * view is destroyed first. Results reach onVoiceResults through the view's listener.
     */
    private void initVoiceInput(){
        googleSearchButton = inputView.findViewById(R.id.ivgooglesearch);
        micLayout = inputView.findViewById(R.id.micLayout);
        crossButton = inputView.findViewById(R.id.img_cross);
        crossButton.setOnClickListener(this);
        googleSearchButton.setOnClickListener(this);

        if (speechRecognizer != null) speechRecognizer.destroy();
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognitionView = inputView.findViewById(R.id.recognition_view);
        recognitionView.setSpeechRecognizer(speechRecognizer);
        recognitionView.setRecognitionListener(new com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter() {
            @Override
            public void onResults(final Bundle results) {
                onVoiceResults(results);
            }
        });

        // Five entries, one per bar, matching the five heights in barMaxHeightsInDp.
        int[] colors = {
                context.getResources().getColor(R.color.home_bg),
                context.getResources().getColor(R.color.home_bg),
                context.getResources().getColor(R.color.home_bg),
                context.getResources().getColor(R.color.home_bg),
                context.getResources().getColor(R.color.home_bg)
        };
        recognitionView.setColors(colors);
        recognitionView.setBarMaxHeightsInDp(barMaxHeightsInDp);
        recognitionView.setCircleRadiusInDp(2);
        recognitionView.setSpacingInDp(2);
        recognitionView.setIdleStateAmplitudeInDp(2);
        recognitionView.setRotationRadiusInDp(10);

        // Starts the view's idle animation; listening itself only begins in startVoiceRecognition.
        recognitionView.play();
    }

    /**
     * Turns a separator code into editor input. A newline becomes an Enter key event; a digit
     * becomes its key code, so '7' gives 55 - 48 = 7 added to KEYCODE_0, which is KEYCODE_7; any
     * other code is committed as a one-character string.
     */
    private void sendKeyOrCharacter(int primaryCode) {
        int keyCode;
        if (primaryCode == '\n') {
            keyCode = KeyEvent.KEYCODE_ENTER;
        } else if (primaryCode >= '0' && primaryCode <= '9') {
            keyCode = primaryCode - '0' + KeyEvent.KEYCODE_0;
        } else {
            getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
            return;
        }
        sendKeyCode(keyCode);
    }
    /**
     * A custom background stored as a Base64 string under keyboardbitmapback takes precedence.
     * Otherwise the drawable id saved under keyboardBgImage is used, with theme_color1 when none
     * is saved.
     */
    private void loadKeyboardBackground() {
            if(AppSettings.getString(getApplicationContext(),"keyboardbitmapback",null)!=null){
                byte[] imageBytes=Base64.decode(AppSettings.getString(getApplicationContext(),"keyboardbitmapback",null),Base64.DEFAULT);
                Bitmap bitmap= BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length);
                keyboardBackground.setImageBitmap(bitmap);
            }else {
                keyboardBackground.setImageResource(AppSettings.getInt(getApplicationContext(),"keyboardBgImage",R.drawable.theme_color1));
            }
    }

    /**
     * Applies only to the two qwerty layouts: shifted while no word is being composed or caps lock
     * is on, lowercase otherwise. Other layouts are left alone.
     */
    private void updateShiftState() {
        Keyboard keyboard=keyboardView.getKeyboard();
        if (keyboard == qwertyKeyboard || keyboard == qwertyShiftKeyboard) {
            if (composingText.length() > 0 && !capsLock)
            {
                setKeyboardLayout(qwertyKeyboard);
                keyboardView.setShifted(false);
            }
            else
            {
                setKeyboardLayout(qwertyShiftKeyboard);
                keyboardView.setShifted(true);
            }
        }
    }
    /**
     * Rebuilds the horizontal category strip from gifCategoryNamesList with the first name marked
     * selected, and wires chip taps and the try-again text.
     */
    private void setupGifCategories() {
        gifCategories.clear();
        for (String name : gifCategoryNamesList) {
            gifCategories.add(new GifCategory(name, false));
        }
        gifCategories.get(0).setSelected(true);
        gifCategoryList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        gifCategoryAdapter = new GifCategoryAdapter(getApplicationContext(),
                gifCategories);
        gifCategoryList.setAdapter(gifCategoryAdapter);
        gifCategoryAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The tapped position comes from the view tag set by the adapter.
                int itemposition = (Integer) view.getTag();
                currentCategory= gifCategories.get(itemposition).getCategory();
                // currentCategory is rebuilt from the selection flags below. Exactly one chip is
                // marked selected, so the loop leaves it equal to that chip's name; several
                // selected chips would be joined with '+', as in "cute+party".
                currentCategory="";
                for (int i = 0; i < gifCategories.size(); i++) {
                    gifCategories.get(i).setSelected(i == itemposition);
                    if (gifCategories.get(i).getSelected()) {
                        if (currentCategory.equals("")) {
                            currentCategory = gifCategories.get(i).getCategory();
                        } else {
                            currentCategory = currentCategory + "+"
                                    + gifCategories.get(i).getCategory();
                        }
                    }
                }
                gifCategoryAdapter.notifyDataSetChanged();
                // Offset 0 clears the list and fetches the first page for the new category.
                loadGifs(0);
            }
        });
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the first page for whatever category is current.
                loadGifs(0);

            }
        });

    }
    /**
     * Shows the given layout and closes the emoji popup, so any layout change also hides the emoji
     * panel. emojiPopup must already exist, which onCreateInputView ensures by creating it before
     * choosing a layout.
     */
    private void setKeyboardLayout(CustomKeyboard layout) {
        keyboardView.setKeyboard(layout);
        emojiPopup.dismiss();
    }
    /**
     * Commits any pending composed word, then the top recognition result, and starts listening
     * again right away, so dictation continues until the cross button cancels it.
     */
    private void onVoiceResults(Bundle results) {
        final ArrayList<String> voiceResults = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        InputConnection ic = getCurrentInputConnection();
        commitTyped(ic);
        ic.commitText(voiceResults.get(0), 1);
        recognitionView.stop();
        startVoiceRecognition();
    }

    /**
     * Listens in US English when the English setting is on, otherwise in the language named by the
     * voice_to_text string. If the emoji and tool row is showing, it is swapped for the microphone
     * layout while listening.
     */
    private void startVoiceRecognition() {
        isEnglish = AppSettings.getBoolean(this,AppSettings.ENGLISH_KEY,false);
        String language = isEnglish ? "en_US" : getResources().getString(R.string.voice_to_text);

        if(emojiLayout.getVisibility()==View.VISIBLE) {
            emojiLayout.setVisibility(View.INVISIBLE);
            micLayout.setVisibility(View.VISIBLE);
        }

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        speechRecognizer.startListening(intent);
        recognitionView.play();
    }

    /**
     * Only composing fields without app completions get database suggestions. A non-empty word
     * starts a new background task each time; an empty word clears the strip through
     * setSuggestions(null, ...). Example: typing "h" then "he" starts two tasks, one per
     * keystroke.
     */
    private void updateSuggestions() {
        if(completionsEnabled == false && composing) {
            if(composingText.length() > 0) {
                SuggestionTask suggestionTask = new SuggestionTask();
                suggestionsList = new ArrayList<String>();
                suggestionsList.add(composingText.toString());
                suggestionTask.updateLanguage(currentKeyboard);
                suggestionTask.execute(composingText.toString());
            } else {
                setSuggestions(null, false, false);
            }
        }
    }

    /**
     * Only acts while the lowercase qwerty layout is shown. It asks the editor whether the cursor
     * position calls for capitals under the field's input type, and shifts when it does or when
     * caps lock is on. Fields with TYPE_NULL skip the query and count as needing no capitals. Any
     * other layout keeps its shift state.
     */
    private void updateShiftKeyState(EditorInfo editorInfo) {
        AppSettings.log("SoftKeyboard", "---------------updateShiftKeyState---------------");
        if(editorInfo != null && keyboardView!=null && (qwertyKeyboard == keyboardView.getKeyboard())) {
            int cursorCapsMode = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if(ei != null && ei.inputType != InputType.TYPE_NULL) {
                cursorCapsMode = getCurrentInputConnection().getCursorCapsMode(editorInfo.inputType);
            }
            keyboardView.setShifted(capsLock || cursorCapsMode != 0);
        }

    }

    /**
     * Decides whether content may be committed to the editor's package. From M onward any named
     * package passes. Below M the package name is checked against the uid of the bound app:
     * through AppOpsManager.checkPackage, which throws on a mismatch, from KitKat onward, and by
     * scanning the packages for that uid before KitKat. A null EditorInfo, package name or binding
     * gives false.
     */
    private boolean isPackageAllowed(@Nullable EditorInfo editorInfo) {
        if (editorInfo == null) {
            return false;
        }
        final String packageName = editorInfo.packageName;
        if (packageName == null) {
            return false;
        }
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            return true;
        }
        final InputBinding inputBinding = getCurrentInputBinding();
        if (inputBinding == null) {
            Log.e("ContentValues",
                    "inputBinding should not be null here. You are likely to be hitting b.android.com/225029");
            return false;
        }
        final int packageUid = inputBinding.getUid();
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            final AppOpsManager appOpsManager =
                    (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            try {
                appOpsManager.checkPackage(packageUid, packageName);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        final PackageManager packageManager = getPackageManager();
        for (final String possiblePackageName : packageManager.getPackagesForUid(packageUid)) {
            if (packageName.equals(possiblePackageName)) {
                return true;
            }
        }
        return false;

    }


    /**
     * Counts the word just before the cursor in the word database under "english" or "other",
     * following the English setting. A known word, with frequency above 0, has its frequency
     * updated; an unknown one is inserted. onKey calls this right after committing the composed
     * word and before sending the space, so the word read back is the one just finished. Database
     * errors are logged and dropped.
     */
    public void saveCurrentWord() {
        try {
            isEnglish =AppSettings.getBoolean(getApplicationContext(), AppSettings.ENGLISH_KEY, false);
            languageCode = isEnglish ? "english" : "other";

            if (!getCurrentWord().isEmpty()) {
                Integer frequency = suggestionEngine.getFrequency(getCurrentWord(),languageCode);

                if (frequency > 0)
                    suggestionEngine.updateFrequency(getCurrentWord(), frequency,languageCode);
                else
                    suggestionEngine.insertWord(getCurrentWord(),languageCode);
            }
        }
        catch (Exception e)
        {
            Log.e("DB ERR Addupdate Func", e.toString());
        }
    }

    /**
     * The suggestion strip and the emoji and tool row share one slot, and this keeps exactly one
     * of them visible, chosen by candidatesMode.
     */
    public void updateCandidatesVisibility() {
        if(candidatesMode)
        {
            candidatesLayout.setVisibility(View.VISIBLE);
            emojiLayout.setVisibility(View.GONE);
        }
        else
        {
            candidatesLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.VISIBLE);
        }
    }

    // Sends the gif behind the given uri to the focused editor.
    public void commitGifContent(@NonNull Uri contentUri, @NonNull String imageDescription) {
        final EditorInfo editorInfo = getCurrentInputEditorInfo();

        // Nothing is sent when the editor's package fails the check.
        if (!isPackageAllowed(editorInfo)) {
            return;
        }
        // Before N_MR1 the read permission for the URI is granted directly to the target package
        // and flag 0 is passed below. From N_MR1 on, the commit flag asks the platform to grant
        // read access for the duration of the commit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            final int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION;
            try {
                grantUriPermission(editorInfo.packageName, contentUri, flag);
            } catch (Exception e) {
                Log.e("ContentValues", "grantUriPermission failed packageName=" + editorInfo.packageName
                        + " contentUri=" + contentUri, e);
            }
        }

        // The clip description carries the file name as its label and declares a single image/gif
        // type.
        final InputContentInfoCompat imageInfo = new InputContentInfoCompat(contentUri,
                new ClipDescription(imageDescription, new String[]{"image/gif"}), null);
        InputConnectionCompat.commitContent(
                getCurrentInputConnection(), editorInfo, imageInfo,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1
                        ? 0 : InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION,
                null);
    }

    /**
     * Returns the text after the last space within the 50 characters before the cursor, or the
     * whole 50 when there is no space. Example: "see you tomorr" gives "tomorr"; a trailing space
     * gives an empty string.
     */
    public String getCurrentWord(){
        String currentWord="";

        String word = String.valueOf(getCurrentInputConnection().getTextBeforeCursor(50, 0));
        if (word.lastIndexOf(" ") > -1)
            currentWord = word.substring(word.lastIndexOf(" ") + 1);
        else
            currentWord = word;

        return currentWord;
    }

    /**
     * Resets the English setting to false on every service creation, so suggestions and voice
     * input start in the other language until a layout key turns English on.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        new AppSettings(getApplicationContext());
        context=this;
        AppSettings.putBoolean(this, AppSettings.ENGLISH_KEY,false);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        wordSeparators = getResources().getString(R.string.word_separators);
        final TextServicesManager tsm = (TextServicesManager) getSystemService(
                Context.TEXT_SERVICES_MANAGER_SERVICE);
        // A null locale with referToSpellCheckerLanguageSettings set to true takes the language
        // from the system spell checker settings; results come back to this service through the
        // onGet callbacks.
        spellCheckerSession = tsm.newSpellCheckerSession(null, null, this, true);
    }

    /**
     * Releases the spell checker session and the recognizer, both of which hold connections to
     * system services.
     */
    @Override
    public void onDestroy() {
        if (spellCheckerSession != null) spellCheckerSession.close();
        if (speechRecognizer != null) speechRecognizer.destroy();
        super.onDestroy();
    }

    /**
     * Puts a new CandidateView at the front of the candidates strip inside the input view and
     * returns null, so the framework shows no separate candidates window. It needs
     * candidatesLayout from findViews, which is why onCreateInputView calls it itself after
     * inflation.
     */
    @Override
    public View onCreateCandidatesView() {

        candidatesView = new CandidateView(this);
        candidatesView.setService(this);

        candidatesLayout.removeAllViews();
        candidatesView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        candidatesLayout.addView(candidatesView, 0);

        return null;
    }

    /**
     * Inflates and wires the entire keyboard UI and returns it. The order matters: findViews
     * first, then voice, gif categories, the emoji popup, the art and gif lists, the listeners,
     * and only after emojiPopup exists the layout switch, because setKeyboardLayout dismisses the
     * popup. onStartInputView calls this on every input start, so every view field is rebuilt,
     * while gifs, currentCategory and capsLock carry over.
     */
    @Override
    public View onCreateInputView() {
        inputView=getLayoutInflater().inflate(R.layout.input,null);

        findViews();
        initVoiceInput();
        setupGifCategories();

        //Emoji keyboard
        emojiContainer.setAlpha(0.5f);
        // The popup draws into emojiContainer and stays dismissed until the emoji button is
        // tapped.
        emojiPopup = new EmojiconsPopup(emojiContainer,context,getResources().getColor(R.color.white));
        emojiPopup.dismiss();

        // A staggered three-column grid lets art entries of different heights pack without gaps.
        artLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        artList.setLayoutManager(artLayoutManager);
        artAdapter = new TextItemAdapter(getApplicationContext(),artStrings);
        artList.setAdapter(artAdapter);
        //Gif keyboard
        setupGifList();

        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // In composing fields the emoji becomes part of the word, so it is committed with
                // it; otherwise it goes straight into the editor.
                if (composing) {
                    composingText.append(emojiStrings[position]);
                    getCurrentInputConnection().setComposingText(composingText, 1);
                    updateShiftKeyState(getCurrentInputEditorInfo());
                    updateSuggestions();
                } else
                    getCurrentInputConnection().commitText(emojiStrings[position], 1);
            }

        });

        artAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Same rule as for emoji: art joins the composed word in composing fields and is
                // committed directly elsewhere.
                if (composing) {
                    composingText.append(artStrings[pos]);
                    getCurrentInputConnection().setComposingText(composingText, 1);
                    updateShiftKeyState(getCurrentInputEditorInfo());
                    updateSuggestions();
                } else
                getCurrentInputConnection().commitText(artStrings[pos], 1);
            }
        });

        abcButton.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        emojiButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        artButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        googleSearchButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
        gifButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);

        abcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.setVisibility(View.VISIBLE);
                emojiPanel.setVisibility(View.GONE);
                artList.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                gifPanel.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                emojiPopup.dismiss();

                abcButton.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                emojiButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
                artButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
                googleSearchButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
                gifButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {

            // In composing fields the emoji is appended to the word and the word is committed at
            // once, so the emoji never stays inside a composing span. A null emoji is ignored.
            private void commitEmoji(com.github.data5tream.emojilib.emoji.Emojicon emojicon) {
                if (emojicon == null) {
                    return;
                }
                if (composing) {
                    composingText.append(emojicon.getEmoji());
                    commitTyped(getCurrentInputConnection());
                    updateShiftKeyState(getCurrentInputEditorInfo());
                    updateSuggestions();
                } else {
                    getCurrentInputConnection().commitText(emojicon.getEmoji(), 1);
                }
            }

            // Deletes like the keyboard's own backspace, so composingText stays in step.
            private void deleteCharacter(View view) {
                handleBackspace();
            }

            @Override
            public void onClick(View v) {
                Log.e("--------", "----frameKeyboard-height---"+ keyboardFrame.getHeight());
                // The popup is sized to the keyboard frame's height at tap time, so it covers the
                // area where the keys were.
                emojiPopup.setSize(ViewGroup.LayoutParams.MATCH_PARENT,keyboardFrame.getHeight());
                emojiPopup.showAtBottom();
                keyboardView.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.GONE);
                artList.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.VISIBLE);
                gifPanel.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);

                abcButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
                emojiButton.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                artButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
                googleSearchButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
                gifButton.setColorFilter(ContextCompat.getColor(context, R.color.silver), PorterDuff.Mode.MULTIPLY);
                // Both listeners are set again on every tap, replacing the previous ones.
                emojiPopup.setOnEmojiconClickedListener(emojicon -> commitEmoji(emojicon));
                emojiPopup.setOnEmojiconBackspaceClickedListener(view -> deleteCharacter(view));
            }
        });

        gifButton.setOnClickListener(this::showGifPanel);
        artButton.setOnClickListener(this::showArtPanel);
        switchKeyboardButton.setOnClickListener(this::showInputMethodPicker);
        settingsButton.setOnClickListener(this::openSettings);
        cancelButton.setOnClickListener(this::onDeleteButtonClick);

        loadKeyboardBackground();
        // Clears the icons of the delete, enter and shift keys on the lowercase qwerty layout
        // only; the other layouts keep theirs.
        for(Keyboard.Key key :qwertyKeyboard.getKeys()){
            switch (key.codes[0]){
                case Keyboard.KEYCODE_DELETE:
                    key.icon=null;
                    break;
                case '\n':
                    key.icon=null;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    key.icon=null;
                    break;

            }
        }

        // The starting layout comes from the persisted selectlanguage value, 7 by default, which
        // opens the Urdu qwerty layout. Only case 0 also disables key previews and turns shift on;
        // values outside 0 to 7 keep whatever layout the view already has.
        switch (AppSettings.getInt(getApplicationContext(),"selectlanguage",7)){
            case 0:
                setKeyboardLayout(qwertyShiftKeyboard);
                keyboardView.setPreviewEnabled(false);
                keyboardView.setShifted(true);
                break;
            case 1:
                setKeyboardLayout(arabicKeyboard);
                break;
            case 2:
                setKeyboardLayout(japaneseHiraganaKeyboard);
                break;
            case 3:
                setKeyboardLayout(spanishQwertyKeyboard);
                break;
            case 4:
                setKeyboardLayout(portugueseQwertyKeyboard);
                break;
            case 5:
                setKeyboardLayout(frenchQwertyKeyboard);
                break;
            case 6:
                setKeyboardLayout(italianQwertyKeyboard);
                break;
            case 7:
                setKeyboardLayout(urduQwertyKeyboard);
                break;
        }

        // The tool row is shown first, then the candidate view is created inside the strip, ready
        // for the first suggestions.
        candidatesMode = false;
        updateCandidatesVisibility();
        onCreateCandidatesView();

        // Attached last, so no key events reach the service while the view is still being set up.
        keyboardView.setOnKeyboardActionListener(this);

        return inputView;
    }

    /**
     * Outside fullscreen, the app's content area is made to end where the keyboard's visible part
     * begins.
     */
    @Override
    public void onComputeInsets(final Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Shows the newly chosen input method subtype on the space key.
     */
    @Override
    public void onCurrentInputMethodSubtypeChanged(final InputMethodSubtype subtype) {
        keyboardView.setSubtypeOnSpaceKey(subtype);
    }

    /**
     * Used only when completionsEnabled is set. A null array clears the strip. Otherwise each
     * non-null completion's text is shown, and the array is kept so pickSuggestionManually can
     * commit the chosen CompletionInfo.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        AppSettings.log("SoftKeyboard", "---------------onDisplayCompletions---------------");
        if(completionsEnabled) {
            this.completions = completions;
            if (completions == null) {
                setSuggestions(null, false, false);
                return;
            }

            List<String> stringList = new ArrayList<String>();
            for (int i = 0; i < completions.length; i++) {
                CompletionInfo ci = completions[i];
                if (ci != null) {
                    stringList.add(ci.getText().toString());
                }
            }
            setSuggestions(stringList, true, true);
        }
    }

    /**
     * Returning false leaves editor actions unconsumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;

    }

    /**
     * Drops any composed word, hides the candidates window, and resets the default layout to
     * qwerty for the next field. closing() dismisses any open key popups.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        AppSettings.log("SoftKeyboard", "---------------onFinishInput---------------");
        composingText.setLength(0);
        candidatesMode = false;
        updateSuggestions();
        setCandidatesViewShown(false);
        currentKeyboard = qwertyKeyboard;
        if(keyboardView != null) {
            keyboardView.closing();
        }


    }


    /**
     * Flattens every sentence-level result into one list and shows it as valid suggestions,
     * replacing whatever the strip held.
     */
    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
        AppSettings.log("SoftKeyboard", "---------------onGetSentenceSuggestions---------------");
        Log.d("SoftKeyboard", "onGetSentenceSuggestions");
        final List<String> suggestions = new ArrayList<String>();
        for (SentenceSuggestionsInfo ssi : results) {
            if(ssi != null) {
                for (int i = 0; i < ssi.getSuggestionsCount(); ++i) {
                    dumpSuggestionsInfo(suggestions, ssi.getSuggestionsInfoAt(i),
                            ssi.getOffsetAt(i), ssi.getLengthAt(i));
                }
            }
        }
        Log.d("SoftKeyboard", "SUGGESTIONS: " + suggestions.toString());
        setSuggestions(suggestions, true, true);
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        AppSettings.log("SoftKeyboard", "---------------onGetSuggestions---------------");
        StringBuilder sb = new StringBuilder();
        for (final SuggestionsInfo result : results) {
            final int len = result.getSuggestionsCount();

            sb.append('\n');
            for (int j = 0; j < len; ++j) {
                sb.append("," + result.getSuggestionAt(j));
            }
            sb.append(" (" + len + ")");
        }
    }

    /**
     * Builds every layout from its XML resource. The framework calls this before creating the
     * input view and again after configuration changes, so the layout fields are ready for
     * onCreateInputView and onKey.
     */
    @Override
    public void onInitializeInterface()
    {
        qwertyKeyboard = new CustomKeyboard(this, R.xml.qwerty);
        qwertyShiftKeyboard = new CustomKeyboard(this, R.xml.qwerty_shift);
        symbolsKeyboard = new CustomKeyboard(this, R.xml.symbols);
        symbolsShiftKeyboard = new CustomKeyboard(this, R.xml.symbols_shift);

        hindiKeyboard1 = new CustomKeyboard(this,R.xml.kbd_hin1);
        hindiKeyboard2 = new CustomKeyboard(this,R.xml.kbd_hin2);
        gujaratiKeyboard1 =  new CustomKeyboard(this,R.xml.kbd_guj1);
        gujaratiKeyboard2 =  new CustomKeyboard(this,R.xml.kbd_guj2);
        marathiKeyboard1  =  new CustomKeyboard(this,R.xml.kbd_mar1);
        marathiKeyboard2  =  new CustomKeyboard(this,R.xml.kbd_mar2);
        kannadaKeyboard1  =  new CustomKeyboard(this,R.xml.kbd_knd1);
        kannadaKeyboard2  =  new CustomKeyboard(this,R.xml.kbd_knd2);
        tamilKeyboard1 = new CustomKeyboard(this,R.xml.kbd_tam1);
        tamilKeyboard2 = new CustomKeyboard(this,R.xml.kbd_tam2);
        punjabiKeyboard1 = new CustomKeyboard(this,R.xml.kbd_punj1);
        punjabiKeyboard2 = new CustomKeyboard(this,R.xml.kbd_punj2);
        arabicNumbersKeyboard = new CustomKeyboard(this,R.xml.arabic_123);
        arabicKeyboard  = new CustomKeyboard(this,R.xml.arabic_keys);

        japaneseNumbersKeyboard = new CustomKeyboard(this,R.xml.japanese_123);
        japaneseHiraganaKeyboard =  new CustomKeyboard(this,R.xml.japanese_first_hiragana);
        japaneseKatakanaKeyboard =  new CustomKeyboard(this,R.xml.japanese_second_katanka);

        spanishNumbersKeyboard = new CustomKeyboard(this,R.xml.spanish_123);
        spanishCapitalsKeyboard  = new CustomKeyboard(this,R.xml.spanish_capitals);
        spanishQwertyKeyboard =  new CustomKeyboard(this,R.xml.spanish_qwerty_first);

        portugueseNumbersKeyboard = new CustomKeyboard(this,R.xml.potuguese_123);
        portugueseCapitalsKeyboard  = new CustomKeyboard(this,R.xml.portuguese_capitals);
        portugueseQwertyKeyboard =  new CustomKeyboard(this,R.xml.portuguese_qwerty);

        frenchNumbersKeyboard = new CustomKeyboard(this,R.xml.french_123);
        frenchCapitalsKeyboard  = new CustomKeyboard(this,R.xml.french_capitals);
        frenchQwertyKeyboard =  new CustomKeyboard(this,R.xml.french_qwerty_first);

        italianNumbersKeyboard = new CustomKeyboard(this,R.xml.italian_123);
        italianCapitalsKeyboard  = new CustomKeyboard(this,R.xml.italian_capitals);
        italianQwertyKeyboard =  new CustomKeyboard(this,R.xml.italian_qwerty);

        urduNumbersKeyboard = new CustomKeyboard(this,R.xml.urdu_123);
        urduQwertyKeyboard = new CustomKeyboard(this,R.xml.urdu_qwerty);
        urduMoreAlphabetsKeyboard = new CustomKeyboard(this,R.xml.urdu_more_alphabets);


    }

    /**
     * Receives every key from the keyboard view. Most language layouts are reachable through a
     * pair of custom codes, for example -106 and -1060 both open the second Hindi layout. Codes
     * 750, -750, 700 and 121211 also persist the language choice that the next inflation and the
     * suggestions use. Anything else goes to the default branch, which checks in order: separator,
     * delete, shift, cancel, the ignored codes -101 and -100, mode change, and finally a plain
     * character.
     */
    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {

        // Codes above handle layout switching; everything else is typed text or an editing key.
        switch (primaryCode)
        {
            case 850:
            case -850:
                setKeyboardLayout(italianQwertyKeyboard);
                break;

            case 900:
                setKeyboardLayout(portugueseCapitalsKeyboard);
                break;
            case 990:
            case -990:
                setKeyboardLayout(portugueseQwertyKeyboard);
                break;
            case 600:
                setKeyboardLayout(frenchCapitalsKeyboard);
                break;
            case 3000:
                setKeyboardLayout(spanishCapitalsKeyboard);
                break;
            case 657:
            case -650:
                setKeyboardLayout(frenchQwertyKeyboard);
                break;
            case 800:
                setKeyboardLayout(italianCapitalsKeyboard);

                break;

            case 3300:
            case -3300:
                setKeyboardLayout(spanishQwertyKeyboard);
                break;
            case -106:
            case -1060:

                setKeyboardLayout(hindiKeyboard2);

                break;
            case -107:
            case -1070:
                setKeyboardLayout(hindiKeyboard1);
                break;

            case -108:
            case -1080:
                setKeyboardLayout(gujaratiKeyboard2);
                break;
            case -109:
            case -1090:
                setKeyboardLayout(gujaratiKeyboard1);
                break;

            case -110:
            case -1100:
                setKeyboardLayout(marathiKeyboard2);
                break;
            case -111:
            case -1110:
                setKeyboardLayout(marathiKeyboard1);
                break;

            case -112:
            case -1120:
                setKeyboardLayout(kannadaKeyboard2);
                break;
            case -113:
            case -1130:
                setKeyboardLayout(kannadaKeyboard1);
                break;

            case -114:
            case -1140:
                setKeyboardLayout(tamilKeyboard2);
                break;
            case -115:
            case -1150:
                setKeyboardLayout(tamilKeyboard1);
                break;

            case -116:
            case -1160:
                setKeyboardLayout(punjabiKeyboard2);
                break;
            case -117:
            case -1170:
                setKeyboardLayout(punjabiKeyboard1);
                break;
            case 9911:
                setKeyboardLayout(arabicKeyboard);
                break;
            case 1550:
                setKeyboardLayout(arabicNumbersKeyboard);
                break;
            case -1000:
                setKeyboardLayout(japaneseKatakanaKeyboard);
                break;

            case 8550:
                setKeyboardLayout(japaneseNumbersKeyboard);
                break;
            case -500:

                setKeyboardLayout(japaneseHiraganaKeyboard);
                break;
            case 4550:
                setKeyboardLayout(spanishNumbersKeyboard);

                break;
            case 5550:
                setKeyboardLayout(frenchNumbersKeyboard);

                break;
            case 6550:
                setKeyboardLayout(italianNumbersKeyboard);

                break;

            case 7550:
                setKeyboardLayout(portugueseNumbersKeyboard);
                break;
            case 750:
            case -750:
                // Persisting 7 makes the next onCreateInputView start on the Urdu qwerty layout.
                // Clearing the English flag switches suggestions and voice input back to the other
                // language.
                AppSettings.putInt(this, "selectlanguage", 7);
                setKeyboardLayout(urduQwertyKeyboard);
                AppSettings.putBoolean(this, AppSettings.ENGLISH_KEY, false);
                break;
            case 700:
                // Shows the extra Urdu letters and persists 7, but leaves the English flag as it
                // is.
                setKeyboardLayout(urduMoreAlphabetsKeyboard);
                AppSettings.putInt(this, "selectlanguage", 7);
                break;
            case 121211:
                // Persisting 0 makes the next inflation start on shifted qwerty, and the English
                // flag switches suggestions and voice input to English.
                AppSettings.putInt(this, "selectlanguage", 0);
                setKeyboardLayout(qwertyShiftKeyboard);
                AppSettings.putBoolean(this, AppSettings.ENGLISH_KEY, true);
                break;

            case 3550:
                setKeyboardLayout(urduNumbersKeyboard);

                break;

                default:
                    if (isWordSeparator(primaryCode))
                    {
                        // The composed word is committed before the separator is sent, so "hi"
                        // followed by a space reaches the editor as "hi " in that order.
                        if (composingText.length() > 0) {
                            commitTyped(getCurrentInputConnection());
                        }
                        if (primaryCode == ' ' && composing) {
                            // Runs after the commit, so getCurrentWord reads back the word just
                            // finished; only a space in a composing field saves a word.
                            saveCurrentWord();
                        }

                        sendKeyOrCharacter(primaryCode);
                        updateShiftKeyState(getCurrentInputEditorInfo());
                        return;
                    }

                    if (primaryCode == Keyboard.KEYCODE_DELETE)
                    {
                        // Reset first, but handleBackspace turns it back on while two or more
                        // composed characters remain.
                        candidatesMode = false;
                        handleBackspace();
                        return;
                    }

                    if (primaryCode == Keyboard.KEYCODE_SHIFT)
                    {
                        toggleShiftKeyboard();
                        return;
                    }
                    if(primaryCode == Keyboard.KEYCODE_CANCEL) {
                        closeKeyboard();
                        return;
                    }

                    // These codes produce no text; onPress turns off the preview for -100.
                    if (primaryCode == -101) {
                        return;
                    }
                    if (primaryCode == -100) {

                        return;
                    }
                    // Switches from any non-symbol layout to unshifted symbols, and from either
                    // symbol layout back to lowercase qwerty, whatever language was showing
                    // before.
                    if(primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null){
                        Keyboard keyboard = keyboardView.getKeyboard();
                        if (keyboard != symbolsKeyboard && keyboard != symbolsShiftKeyboard) {
                            setKeyboardLayout(symbolsKeyboard);
                            symbolsKeyboard.setShifted(false);
                        } else {
                            setKeyboardLayout(qwertyKeyboard);
                        }
                        return;

                    }else {

                        // Set before handleCharacter so the suggestion strip, rather than the tool
                        // row, is shown once results arrive.
                        candidatesMode = true;
                        handleCharacter(primaryCode, keyCodes);

                        return;

                    }
        }

    }
    /**
     * Handles hardware keys. On a first Back press the view may consume it to close its popups.
     * Delete with a composed word goes through onKey so composingText stays in step. Enter returns
     * false, leaving the event to the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppSettings.log("SoftKeyboard", "---------------onKeyDown---------------");
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                return false;
        }

        return super.onKeyDown(keyCode,event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AppSettings.log("SoftKeyboard", "---------------onKeyUp---------------");
        // Meta keys are tracked only in composing fields.
        if (composing) {
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Plays the key sound at volume 10 on every press, then turns key previews off for shift, mode
     * change, enter, space and the listed custom codes.
     */
    @Override
    public void onPress(int primaryCode) {
        Log.e("onPress","---"+primaryCode);
        AppSettings.log("SoftKeyboard", "-------primaryCode--------onPress----------" +AppSettings.getString(getApplicationContext(), "soundStatus", "off"));
        AppSettings.log("SoftKeyboard", "-------primaryCode----"+primaryCode);
        AppSettings.log("SoftKeyboard", "-------mCurKeyboard----"+currentKeyboard.toString());

        playKeySound(10);

        if (primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == Keyboard.KEYCODE_MODE_CHANGE || primaryCode == -11 ||
                primaryCode == -12|| primaryCode == -14|| primaryCode == -17 || primaryCode == -15||
                primaryCode == '\n' ||primaryCode==' ' ||
                primaryCode == -100 || primaryCode == -200 || primaryCode == -16||primaryCode == -700 ||
                primaryCode == -701 || primaryCode == -702 || primaryCode ==-704|| primaryCode ==-705) {
            keyboardView.setPreviewEnabled(false);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        AppSettings.log("SoftKeyboard", "---------------onRelease---------------" +primaryCode);
        AppSettings.log("SoftKeyboard", "-------mCurKeyboard----"+currentKeyboard.toString());


        // Turns previews off after every key, whichever key it was.
        keyboardView.setPreviewEnabled(false);
    }
    /**
     * Resets the composing state and then chooses the rules from the field's input type class.
     * Plain text composes with suggestions unless the field is a password, e-mail, URI, filter or
     * auto-complete field. Number, date and phone fields default to symbols, and everything else
     * to qwerty. A non-restarting start also clears the meta state.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        composingText.setLength(0);
        updateSuggestions();

        if(restarting == false) {
            metaState = 0;
        }
        composing = false;
        completionsEnabled = false;
        completions = null;

        switch(attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                currentKeyboard = qwertyKeyboard;
                composing = true;
                int variation = attribute.inputType &  InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation ==  InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // No composing or predictions while a password is entered.
                    composing = false;
                }

                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    composing = false;
                }

                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    composing = false;
                    // App completions are shown only in fullscreen mode; otherwise an
                    // auto-complete field gets no suggestions at all.
                    completionsEnabled = isFullscreenMode();
                }

                updateShiftKeyState(attribute);

                break;

            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                // Numbers and dates default to the symbols keyboard.
                currentKeyboard = symbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                // Phones also default to the symbols keyboard.
                currentKeyboard = symbolsKeyboard;
                break;

            default:
                // Any other input type uses the alphabetic keyboard.
                currentKeyboard = qwertyKeyboard;
                updateShiftKeyState(attribute);
        }

        // A new database helper is created for every input start and stays in use until the next
        // one.
        suggestionEngine = new WordDatabase(this);

        // Passes the field's imeOptions to the chosen layout.
        currentKeyboard.applyImeAction(getApplicationContext().getResources(),
                attribute.imeOptions);

    }
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // Closes popups on the view from the previous session before it is replaced below.
        keyboardView.closing();
        final InputMethodSubtype subtype = inputMethodManager.getCurrentInputMethodSubtype();
        keyboardView.setSubtypeOnSpaceKey(subtype);

        // The whole input view is inflated again on every start. Every view field and listener set
        // by onCreateInputView is replaced, and the layout from "selectlanguage" is applied again,
        // unless onStartInput chose the symbols keyboard for a number, date or phone field.
        setInputView(onCreateInputView());
        // Only the symbols default is reapplied; a text field keeps the layout chosen from
        // selectlanguage during inflation.
        if (currentKeyboard == symbolsKeyboard) setKeyboardLayout(currentKeyboard);
        String[] mimeTypes = EditorInfoCompat.getContentMimeTypes(attribute);
        boolean gifSupported = false;

        // The gif list is enabled when any content type the editor declares matches image/gif
        // under compareMimeTypes; an editor that declares no types leaves it disabled.
        for (String mimeType : mimeTypes) {
            if (ClipDescription.compareMimeTypes(mimeType, "image/gif")) {
                gifSupported = true;
            }
        }

        if (gifSupported) {
            gifList.setEnabled(true);
        } else {
            gifList.setEnabled(false);
        }
    }
    /**
     * Handles keys that output a whole string. The batch edit makes the commit of the pending word
     * and of the new text reach the editor as one change.
     */
    @Override
    public void onText(CharSequence text) {
        AppSettings.log("SoftKeyboard","---------------onText---------------");
        InputConnection ic = getCurrentInputConnection();
        if(ic == null) return;

        ic.beginBatchEdit();
        if (composingText.length() > 0) {
            commitTyped(ic);
        }
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateShiftKeyState(getCurrentInputEditorInfo());

    }
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // If the current selection in the text view changes, we should
        // clear whatever candidate text we have.
        if(composingText.length() > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
            // Example: a word composed over positions 3 to 7 with the cursor then tapped to 2
            // gives newSelStart 2, not 7, so the buffer is dropped. finishComposingText leaves the
            // typed letters in the editor as plain text.
            composingText.setLength(0);
            updateSuggestions();
            InputConnection ic = getCurrentInputConnection();
            if(ic != null) {
                ic.finishComposingText();
            }
        }
    }
    /**
     * Picks entry 0, which is what a right swipe uses.
     */
    public void pickDefaultCandidate() {
        AppSettings.log("SoftKeyboard","---------------pickDefaultCandidate---------------");
        pickSuggestionManually(0);
    }

    /**
     * Commits the suggestion at the given index.
     */
    public void onCandidateSelected(int index) {
        pickSuggestionManually(index);
    }

    /**
     * In completion mode the app's own CompletionInfo at that index is committed. Otherwise the
     * composed word may be swapped for the chosen suggestion before it is committed. Example:
     * composed "teh" with suggestions ["teh", "the"] and index 1 commits "the"; an index of 5
     * commits "teh" unchanged.
     */
    public void pickSuggestionManually(int index) {
        AppSettings.log("SoftKeyboard","---------------pickSuggestionManually---------------");
        if(completionsEnabled && completions != null && index >= 0 && index < completions.length) {
            CompletionInfo ci = completions[index];
            getCurrentInputConnection().commitCompletion(ci);
            if (candidatesView != null) {
                candidatesView.clear();
            }
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if(composingText.length() > 0)
        {
            // The word is replaced only in composing fields whose suggestion list has that entry;
            // otherwise the typed text is committed as it is.
            if(composing && suggestions != null && index >= 0 && index < suggestions.size()) {
                composingText.replace(0, composingText.length(), suggestions.get(index));
                searchEditText.setText(composingText);
            }
            commitTyped(getCurrentInputConnection());
        }
    }

    /**
     * Looks up suggestions for the composed word off the main thread and shows them on it. Each
     * call of updateSuggestions starts a new task, and each result replaces the strip when its
     * task finishes.
     */
    private class SuggestionTask extends AsyncTask<String, Void, ArrayList<String>> {

        private String languageForSuggestions;

        @Override
        protected ArrayList<String> doInBackground(String... compText) {
            // Runs on a background thread; the query uses the prefix passed to execute and the
            // language set by updateLanguage.
            suggestionsList = suggestionEngine.getSuggestions(compText[0], languageForSuggestions);
            return suggestionsList;
        }

        /**
         * The language follows the English setting only, not the layout passed in: "english" when
         * it is on, "other" otherwise.
         */
        void updateLanguage(CustomKeyboard keyboard) {

            isEnglish = AppSettings.getBoolean(getApplicationContext(), AppSettings.ENGLISH_KEY,false);
            languageForSuggestions = isEnglish ? "english" : "other";
        }

        @Override
        protected void onPostExecute(ArrayList<String> resultList) {

            suggestionsList = resultList;
            setSuggestions(resultList, true, true);
        }
    }

    /**
     * Stores the list that pickSuggestionManually indexes and hands it to the candidate view
     * together with both flags. The candidates window is requested only when there is something to
     * show or the extract view is up; a null or empty list does not hide it here.
     */
    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        if (suggestions != null && suggestions.size() > 0 || isExtractViewShown()) {
            updateCandidatesVisibility();
            setCandidatesViewShown(true);
        }
        this.suggestions = suggestions;
        if(candidatesView != null) {
            candidatesView.setSuggestions(suggestions, completions, typedWordValid);
        }

    }

    /**
     * A downward swipe commits the pending word and hides the keyboard.
     */
    @Override
    public void swipeDown() {
        AppSettings.log("SoftKeyboard","---------------swipeDown---------------");
        closeKeyboard();
    }
    /**
     * A left swipe deletes one character, like the delete key.
     */
    @Override
    public void swipeLeft() {
        AppSettings.log("SoftKeyboard","---------------swipeLeft---------------");
        Log.d("SoftKeyboard" ,"Swipe left");
        handleBackspace();
    }
    @Override
    public void swipeRight() {
        AppSettings.log("SoftKeyboard","---------------swipeRight---------------");
        Log.d("SoftKeyboard" ,"Swipe right");
        // A right swipe accepts entry 0 of the current suggestions, or commits the typed word when
        // the list is missing or empty.
        if(completionsEnabled || composing) {
            pickDefaultCandidate();
        }
    }

    /**
     * An upward swipe only logs.
     */
    @Override
    public void swipeUp() {
        AppSettings.log("SoftKeyboard","---------------swipeUp---------------");
    }

    /**
     * Checks a key code against the separator string from the resources. The code is cast to a
     * char first, so 32 becomes a space and is looked up as " ".
     */
    public boolean isWordSeparator(int code) {
        AppSettings.log("SoftKeyboard","---------------isWordSeparator---------------");
        String separators = getWordSeparators();
        return separators.contains(String.valueOf((char)code));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cross:
                // Cancels the current listening session; the restart loop in onVoiceResults stops
                // because no further results arrive.
                speechRecognizer.cancel();
                if (micLayout.getVisibility() == View.VISIBLE) {
                    micLayout.setVisibility(View.GONE);
                    emojiLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivgooglesearch:
                // Without the microphone permission a toast is shown instead of starting
                // recognition; the permission itself is requested elsewhere.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Allow Permission First For Voice Recognition", Toast.LENGTH_SHORT).show();
                } else {
                    // Starting is posted 50 ms later on the recognition view's message queue,
                    // after the current click has been handled.
                    recognitionView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startVoiceRecognition();
                        }
                    }, 50);
                }
                break;
        }
    }


    /**
     * Fetches one page of gif JSON from a request URL in the background and, on the main thread,
     * adds its entries to the shared gifs list.
     */
    class GifSearchTask extends AsyncTask<Void, Void, String> {

        private String requestUrl;

        public GifSearchTask(String url) {
            this.requestUrl = url;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... unused) {
            try {
                URL url = new URL(requestUrl);
                // The key value is masked in the log line by replacing everything after api_key=
                // up to the next '&'.
                Log.e("--------","---apiUrl---"+requestUrl.replaceAll("api_key=[^&]*", "api_key=***"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                BufferedReader rd;
                try {
                    rd = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Reads the whole response body, re-adding a newline after each line that
                    // readLine strips.
                    while ((line = rd.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    rd.close();
                    return sb.toString();
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            isLoadingGifs = false;
            noMoreGifs = false;

            // A failed request yields text that is not JSON, so parsing throws below, the
            // exception is printed, the list stays as it was, and the not-found view appears when
            // the list is empty.
            if (response == null) {
                response = "THERE WAS AN ERROR";
            }
            Log.i("INFO", response);
            try {
                JSONObject json = new JSONObject(response);
                JSONArray gifsArray = json.getJSONArray("data");

                // An empty page marks the end. No placeholder is added, and the scroll listener
                // stops asking for pages. The toast shows only when the list has nothing to show.
                if (gifsArray.length() == 0) {
                    noMoreGifs = true;
                    if (gifs.isEmpty()) Toast.makeText(getApplicationContext(), "Nothing found", Toast.LENGTH_SHORT).show();
                }

                int currentGifSize = gifs.size();

                // Drop the trailing placeholder of the previous page.
                if (currentGifSize != 0) {
                    gifs.remove(currentGifSize - 1);
                }
                // Each entry uses the preview_gif URL as the thumbnail and the downsized URL as
                // the gif that is shared. A missing key throws, which ends the page while keeping
                // the items already added, and no placeholder is appended.
                for (int i = 0; i < gifsArray.length(); i++) {
                    JSONObject jsonItem = gifsArray.getJSONObject(i);

                    JSONObject imagesJson = jsonItem.getJSONObject("images");
                    JSONObject original = imagesJson.getJSONObject("fixed_width_small");
                    JSONObject reducedGif = imagesJson.getJSONObject("preview_gif");
                    JSONObject originalGif = imagesJson.getJSONObject("downsized");
                    JSONObject thumnail = imagesJson.getJSONObject("fixed_width_small");

                    String thumnailGifLink = reducedGif.getString("url");
                    String gifImageUrl = originalGif.getString("url");
                    int gifWidth = originalGif.getInt("width");
                    int gifHeight = originalGif.getInt("height");
                    gifs.add(new Gif(thumnailGifLink, gifImageUrl));
                }

                // we assume there is going to be more gifs
                if (!noMoreGifs) {
                    // A null download URL marks the placeholder; the click listener ignores it and
                    // the next page removes it.
                    gifs.add(new Gif(null));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The not-found view is shown only when nothing at all is listed, including when the
            // placeholder was the only entry that could have been kept.
            if (gifs.size() == 0) {
                llNotFound.setVisibility(View.VISIBLE);
            } else {
                llNotFound.setVisibility(View.GONE);
            }
            gifAdapter.notifyDataSetChanged();


        }

    }

    /**
     * Builds the request for one page of 20 gifs and starts it. A category other than empty or
     * "trending" uses the search endpoint with the URL-encoded name, so "black and white" is sent
     * as "black%20and%20white"; otherwise the trending endpoint is used. Offset 0 clears the list
     * and omits the offset parameter; any other offset appends it, so 20 asks for the second page.
     */
    public void loadGifs(int offset) {
        String url;
        if (currentCategory != null && !currentCategory.equals("") && currentCategory.length() > 0 && !currentCategory.equals("trending")) {
            if (offset != 0) {
                url = gifApiUrl + "/v1/gifs/search?q="
                        + Uri.encode(currentCategory) + "&api_key="
                        + "YOUR_GIPHY_API_KEY"
                        + "&limit=" + 20 + "&offset=" + offset;
            } else {
                gifs.clear();
                url = gifApiUrl + "/v1/gifs/search?q="
                        + Uri.encode(currentCategory) + "&api_key="
                        + "YOUR_GIPHY_API_KEY"
                        + "&limit=" + 20;
            }
            gifSearchUrl = url;
        } else {
            if (offset != 0) {
                url = gifApiUrl + "/v1/gifs/trending?"
                        + "api_key=" + "YOUR_GIPHY_API_KEY"
                        + "&limit=" + 20
                        + "&offset=" + offset;

            } else {
                gifs.clear();
                url = gifApiUrl + "/v1/gifs/trending?"
                        + "api_key=" + "YOUR_GIPHY_API_KEY"
                        + "&limit=" + 20;
            }
        }
        apiUrl = url;
        new GifSearchTask(apiUrl).execute();
    }
}
