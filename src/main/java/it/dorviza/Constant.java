/*
 * Gathers the app's shared constants in one class: bundle and settings keys, action and message
 * strings, request and result codes, delays, speed ratios, colours, column and page counts, and
 * content-type labels. Nothing is computed here, and a value means only what the code reading it
 * makes of it. The fields above TOOLTIP_TYPE_SOCIAL, together with maxLive and minSeakable, are
 * static but not final, so any code can reassign them at runtime and every later reader sees the
 * new value. Integer constants in different groups reuse the same numbers, so an int only tells
 * cases apart within its own group.
 */
package it.dorviza;

public class Constant {

    /**
     * Key che contiene il channel in bundle.
     **/
    public static String KEY_CHANNEL = "channel";

    /**
     * Key che contiene l'index in bundle.
     **/
    public static String KEY_INDEX = "index";

    /**
     * Key che contiene la scheda in bundle.
     **/
    public static String KEY_SCHEDA = "scheda";

    /**
     * Key che contiene il template in bundle.
     **/
    public static String KEY_TEMPLATE = "template";

    /**
     * Key che contiene il content in bundle.
     **/
    public static String KEY_CONTENT = "content";

    /**
     * Key che contiene il channel path in bundle.
     **/
    public static String KEY_CHANNEL_PATH = "channel_path";

    /**
     * Key che contiene il titolo del canale in bundle.
     **/
    public static String KEY_CHANNEL_TITLE = "channel_title";

    /**
     * Key che contiene la visibilitá del pulsate di chiusura in bundle.
     **/
    public static String KEY_ACTIVE_CLOSE_BUTTON = "show_close_button";

    /**
     * Key che contiene il controllo di assenza connessione in bundle.
     **/
    public static String KEY_NOCONNECTION_CHECK = "no_connection_check";

    /**
     * Key che contiene l'user_agent in bundle.
     **/
    public static String USER_AGENT = "USER_AGENT";

    /**
     * Key che contiene i filtri in bundle.
     **/
    public static String FILTER = "FILTER";

    /**
     * Key che contiene il retry al palinsesto in bundle.
     **/
    public static String RETRY_PALINSESTO = "RETRY_PALINSESTO";

    /**
     * Key che contiene il tipo in bundle.
     **/
    public static String KEY_TYPE = "type";

    /**
     * Key che contiene il titolo in bundle.
     **/
    public static String KEY_TITLE = "title";

    /**
     * Key che contiene il conduttore in bundle.
     **/
    public static String KEY_CONDUTTORE = "conduttore";

    /**
     * Key che contiene il nome scheda in bundle.
     **/
    public static String KEY_NOME_SCHEDA = "nome_scheda";

    /**
     * Key che contiene il nome programma in bundle.
     **/
    public static String KEY_NOME_PROGRAMMA = "nome_programma";

    /**
     * Key che contiene il tipo social in bundle.
     **/
    public static final String TOOLTIP_TYPE_SOCIAL = "type_social";

    /**
     * The value has a lowercase action segment, unlike the group below, and string comparison is
     * exact, so code must use this constant rather than a value assumed from the pattern of the
     * others.
     */
    public static final String ACTION_PHONE_STATE = "it.dorviza.action.PHONE_STATE";


    /**
     * Each value is the package name, then ACTION, then a suffix, but the suffix does not always
     * match the field name (ACTION_USER_SEEK ends in USER.SEEK, ACTION_RESET_SEEKBAR in
     * RESETSEEKBAR), so no value can be rebuilt from a field's name.
     */
    public static final String ACTION_PLAY_NEXT = "it.dorviza.ACTION.PLAY_NEXT";
    public static final String ACTION_USER_SEEK = "it.dorviza.ACTION.USER.SEEK";
    public static final String ACTION_PLAY_LAST = "it.dorviza.ACTION.PLAY_LAST";
    public static final String ACTION_RELOAD = "it.dorviza.ACTION.RELOAD";
    public static final String ACTION_SEEK = "it.dorviza.ACTION.SEEK";
    public static final String ACTION_PLAY = "it.dorviza.ACTION.PLAY";
    public static final String ACTION_PAUSE = "it.dorviza.ACTION.PAUSE";
    public static final String ACTION_PLAY_TOGGLE = "it.dorviza.ACTION.PLAY_TOGGLE";
    public static final String ACTION_STOP_SERVICE = "it.dorviza.ACTION.STOP_SERVICE";
    public static final String ACTION_RESET_SEEKBAR = "it.dorviza.ACTION.RESETSEEKBAR";
    public static final String ACTION_CARMODE = "it.dorviza.ACTION.CARMODE";
    public static final String ACTION_SLEEP_TIMER = "it.dorviza.ACTION.SLEEP_TIMER";
    public static final String ACTION_PLAY_ADVERTISING = "it.dorviza.ACTION.PLAY_ADVERTISING";
    public static final String ACTION_SCHEDA_PROG = "it.dorviza.ACTION.SCHEDA_PROG";

    public static final String TAG = "RAI";
    public static final String MPULSE_API_KEY = "YOUR_MPULSE_API_KEY";
    public static final String BASE_URL = "https://www.radio.example";

    public static final String PREFERITI_OFFLINE = "PREFERITI_OFFLINE";
    public static final String SCHEDEPROG_OFFLINE = "SCHEDEPROG_OFFLINE";

    /**
     * These message names share the package prefix with the actions but have no ACTION segment, so
     * none of them equals any action value in this class.
     */
    public static final String COLOR_MESSAGE = "it.dorviza.COLOR";
    public static final String URL_MESSAGE = "it.dorviza.URL";
    public static final String NAME_MESSAGE = "it.dorviza.NAME";
    public static final String MINUTES_MESSAGE = "it.dorviza.MINUTES";
    public static final String SEEK_MESSAGE = "it.dorviza.SEEK";

    /**
     * Holds the same text as String.valueOf(false), so a text comparison against it matches a
     * boolean written out as a string.
     */
    public static final String ESITO_FALSE = "false";

    /**
     * This action joins ACTION to its suffix with an underscore, while MOD_PLAYER below uses the
     * dotted ACTION form even though its field name lacks the ACTION_ prefix.
     */
    public static final String ACTION_PREPARE_AOD = "it.dorviza.ACTION_PREPARE_AOD";
    public static final String MOD_PLAYER = "it.dorviza.ACTION.MOD_PLAYER";

    /**
     * For AOD and DIRETTA the value adds a MODE suffix to the field name, so anything stored or
     * compared carries that longer text.
     */
    public static final String PROGRAMMI_AZ = "ProgrammiAZ";
    public static final String AOD = "AODMODE";
    public static final String DIRETTA = "DIRETTAMODE";

    public static final String PLAYLISTAOD = "PLAYLISTAOD";
    public static final String PLAYLISTAOD_PERSONALE = "PLAYLISTAOD_PERSONALE";

    public static final String PLAYLISTYOURADIO = "PLAYLISTYOURADIO";

    public static final String DEFAULT_RADIO = "Rai Radio 1";

    public static final String AOD_OFFLINE = "AOD_OFFLINE";
    public static final String GOTO_LIVE = "GOTO_LIVE";

    /**
     * Settings
     */
    public static final String MY_PROFILE_ALLOW_MOBILE = "it.dorviza.SETTINGS.MY_PROFILE_ALLOW_MOBILE";
    /**
     * Like the key above it, each settings value is the package name, then SETTINGS, then the
     * field name.
     */
    public static final String SWITCH_PROG_IN_ONDA_STATUS = "it.dorviza.SETTINGS.SWITCH_PROG_IN_ONDA_STATUS";
    public static final String SWITCH_AGG_PLAYLIST_STATUS = "it.dorviza.SETTINGS.SWITCH_AGG_PLAYLIST_STATUS";
    public static final String SWITCH_AGG_PROG_STATUS = "it.dorviza.SETTINGS.SWITCH_AGG_PROG_STATUS";

    public static final String YOURADIO_SETTED = "it.dorviza.YOURADIO_SETTED";

    /**
     * DELAY_REMOVE_ITEM holds the same number as SHORT_DELAY below but is a separate constant, so
     * changing one leaves the other as it is.
     */
    public static final int DELAY_REMOVE_ITEM = 500;
    public static final int DELAY_TEXT_ITEM = 100;
    public static final int DELAY_MAX_LINES_ANIMATOR = 300;

    public static final int WT_DEFAULT_SEEK_DELAY = 60;

    /**
     * Each ratio has a label among the SPEED_ constants: 1.0 goes with "1x", 1.5 with "1.5x" and 2
     * with "2x"; the pairing exists only by name, so adding a speed needs both a ratio and a
     * label.
     */
    public static final double RATIO_15 = 1.5;
    public static final double RATIO_2 = 2;
    public static final double RATIO_1 = 1.0;

    public static final String SPEED_1X = "1x";
    public static final String SPEED_15X = "1.5x";
    public static final String SPEED_2X = "2x";

    public static final String SEEK_FROM_USER = "SEEK_FROM_USER";
    public static final String CONFIG_SHARED = "CONFIG_SHARED";
    public static final String DETAILS_SHARED = "DETAILS_SHARED";
    public static final String REMINDER_JSON = "REMINDER_JSON";
    public static final String PALINS_SHARED = "PALINS_SHARED";

    public static final String TUTORIAL_FORGET = "TUTORIAL_FORGET";

    /**
     * The value is SELECTED_CHANNEL rather than the field name, so anything stored under this key
     * uses the shorter text.
     */
    public static final String SELECTED_CHANNEL_POSITION = "SELECTED_CHANNEL";
    /**
     * This string has the same text as the name of the int constant GO_TO_OFFLINE_SECTION below,
     * but the two are unrelated values of different types.
     */
    public static final String GO_TO_OFFLINE = "GO_TO_OFFLINE_SECTION";
    public static final String USER_INFORMATION = "USER_INFORMATION";

    public static final String RETRY_ORAINONDA = "RETRY_ORAINONDA";

    /**
     * Holds a whole exception message with the exception's class name at the front; a comparison
     * against it only matches if that full text is reproduced exactly.
     */
    public static final String ERROR_VIOLATING = "org.hibernate.exception.ConstraintViolationException: could not execute statement";

    /**
     * These ints repeat values used elsewhere here, for example SCHEDA_PROG and
     * PLAYLIST_CREATED_FROM_ITEM are both 5.
     */
    public static final int DETAIL_PLAYLIST = 1;
    public static final int SCHEDA_PROG = 5;

    public static final String RAI_RADIO_RICERCA_SET = "Rai Radio Ricerca Set";
    public static final int SEARCH_WAIT_MILLISECONDS = 350;


    /**
     * The block labels are whole phrases, and all but BLOCK_TYPE_PUNTATE begin with the same two
     * words, so a block type cannot be told apart by that opening alone.
     */
    public static final String BLOCK_TYPE_TESTATA_PROG = "Rai Radio Testata Programma Block";
    public static final String BLOCK_TYPE_LANCI_PLAYLIST_PROGRAMMA = "Rai Radio Lanci Playlist Programma Block";
    public static final String BLOCK_TYPE_LANCI_PROG = "Rai Radio Lanci Programma Block";
    public static final String BLOCK_TYPE_ARCHIVIO_VIDEO = "Rai Radio Archivio Video Block";
    public static final String BLOCK_TYPE_ARCHIVIO_FOTO = "Rai Radio Archivio Foto Block";
    public static final String BLOCK_TYPE_PLAYLIST_AGGREGATO = "Rai Radio Aggregato Playlist Block";
    public static final String BLOCK_TYPE_PLAYLIST = "Rai Radio Playlist Block";
    public static final String BLOCK_TYPE_ARCHIVIO_AUDIO = "Rai Radio Archivio Audio Block";
    public static final String BLOCK_TYPE_PUNTATE = "PLR puntate Block";
    public static final String BLOCK_TYPE_CONDUTTORI = "Rai Radio Conduttori Block";
    public static final String RAI_RADIO_LIBRERIA = "Rai Radio La tua libreria";

    public static final String PUNTATE = "Puntate e Podcast";

    public static final String RAI_RADIO_INTENT = "Rai Radio INTENT";
    public static final String RAI_RADIO_PLAYLIST_ITEM = "Rai Radio Playlist Item";
    public static final String RAI_RADIO_PLAYLIST_YOURADIO1 = "Rai Radio Playlist YouRadio1";
    public static final String RAI_RADIO_PLAYLIST_SET = "Rai Radio Playlist Set";
    public static final String YOU_RADIO_1_NAME = "YouRadio1";
    /**
     * Both edition values are text with the number of minutes written out, so any arithmetic on
     * them needs the number parsed first.
     */
    public static final String YOU_RADIO_1_EDIZIONE_BREVE = "5 minuti";
    public static final String YOU_RADIO_1_EDIZIONE_LUNGA = "10 minuti";
    public static final String RAI_COLLECTION = "Rai Radio Configuratore Collezione Item";
    public static final String RAI_DIRETTA_RADIO_ITEM = "Rai diretta radio Item";
    public static final String YOU_RADIO_ITEM = "You Radio Item";

    /**
     * GO_TO_ codes and PRIVACY_POLICY_WARNING run from 4001 to 4004 and OFFLINE_ACTIVITY is 5001;
     * a new code here must avoid these and REQUEST_UPDATE_PROFILE to stay distinct.
     */
    public static final int GO_TO_LOGIN = 4001;
    public static final int GO_TO_REGISTRATION = 4002;
    public static final int GO_TO_OFFLINE_SECTION = 4003;
    public static final int PRIVACY_POLICY_WARNING = 4004;
    public static final int REQUEST_UPDATE_PROFILE = 123;
    public static final int OFFLINE_ACTIVITY = 5001;
    /**
     * The four PLAYLIST_ results cover 2 to 5 but are declared in the order 3, 2, 4, 5, and no
     * result here uses 1.
     */
    public static final int PLAYLIST_RENAME = 3;
    public static final int PLAYLIST_DELETED = 2;
    public static final int PLAYLIST_CREATED = 4;
    public static final int PLAYLIST_CREATED_FROM_ITEM = 5;
    /**
     * RC_NOTIFICATION_ID is 0, while the other RC_ values lie between 9754 and 9781 with gaps, for
     * example nothing between 9756 and 9760.
     */
    public static final int RC_NOTIFICATION_ID = 0;
    public static final int RC_CANALI_BLURRED = 9754;
    public static final int RC_CARMODE = 9755;
    public static final int RC_TOOLTIP = 9756;
    public static final int RC_USERINFO_BLURRED = 9760;
    public static final int RC_PERMISSION_REQUEST_CAMERA_PHOTO = 9780;
    public static final int RC_PERMISSION_READ_EXTERNAL_STORAGE = 9781;

    public static final String SAVED_RECYCLER_VIEW_STATUS_ID = "saved_recycler_view_status_id";
    public static final String SAVED_RECYCLER_VIEW_DATASET_ID = "saved_recycler_view_dataset_id ";

    public static final String KEY_RECYCLER_STATE = "key_recycler_state";

    public static final String LIST_STATE_KEY = "list_state_key";

    public static final int RETRY_PLAYER_CONNECTIVITY_TIMEOUT = 8000;

    public static final int NUM_OF_401_EXCEEDED = 99;

    public static final int SPLASH_SCREEN_DURATION = 2000;

    /**
     * The delays are not declared in order because VERY_SHORT_DELAY comes last; sorted by value
     * they run 1, 250, 500, 1000, 3000, 5000.
     */
    public static final int TINY_DELAY = 1;
    public static final int SHORT_DELAY = 500;
    public static final int MEDIUM_DELAY = 1000;
    public static final int LONG_DELAY = 3000;
    public static final int VERY_LONG_DELAY = 5000;
    public static final int VERY_SHORT_DELAY = 250;
    public static final String PLR_PROGRAMMA_ITEM = "PLR programma configuratore palinsesto Item";

    public static final int TIME_BEFORE_SONG_CHANGE = 10000;

    public static final int OFFLINE_VALUE_START = 303;

    public static final String RAITV_MEDIA_AUDIO_ITEM = "RaiTv Media Audio Item";

    public static final String NO_MESSAGE_CREATED_PLAYLIST = "No_message_created_playlist_for_user";


    // Playback Live Edge and Seek Back config
    public static long maxLive = -28780000L; // minus 7 hours 59 minutes 40 secs
    /**
     * Both window values are in milliseconds, for example 1800000 / 60000 = 30 minutes, and
     * maxLive is negative, an offset back from the live edge, while minSeakable is positive.
     */
    public static long minSeakable = 1800000L; // min 30 mins

    // Notificaion Channels
    public static final String NOTIFICATION_CHANNEL_ID_INFO = "RaiPlayRadio";
    public static final String NOTIFICATION_CHANNEL_ID_ALERT = "RaiPlayRadioAlert";
    public static final String NOTIFICATION_CHANNEL_ID_ALARM = "RaiPlayRadioAlarm";

    /**
     * Each colour is '#' plus six hex digits (red, green, blue) with no alpha pair, and the
     * gradient's end colour is declared before its start.
     */
    public static final String gradientEndColor = "#ffce7a";
    public static final String gradientStartColor = "#772b5a";

    public static final String placeHolderStartGradient = "#f5f5f5";
    public static final String placeHolderEndGradient = "#8c8c8c";

    public static final String canaleGenericoColor = "#004996";
    public static final String advColor = "#737a7f";

    public static final String APP_DIR = "RaiRadio";

    public static final String SELECTED_RADIO_STATION = "it.dorviza.SELECTED_RADIO_STATION";
    public static final String SELECTED_RADIO_CHANNEL = "it.dorviza.SELECTED_RADIO_CHANNEL";
    public static final String SEND_INIT = "it.dorviza.SEND_INIT";
    public static final int SELECTED = 64;
    /**
     * Matches only exactly two digits in each of three colon-separated fields: "01:05:30" matches
     * with groups "01", "05", "30", while "1:05:30" and "01:05:30.5" do not.
     */
    public static final String durationPattern = "^(\\d{2}):(\\d{2}):(\\d{2})$";

    /**
     * Each column constant equals the count in its name, from 1 to 4.
     */
    public static final int ONE_COLUMN = 1;
    public static final int TWO_COLUMNS = 2;
    public static final int THREE_COLUMNS = 3;
    public static final int FOUR_COLUMNS = 4;

    public static final int MAX_DOWNLOAD_SIMULTANEOUS = 3;


    /**
     * Page indices start at zero, so the first page is PAGE_ZERO and PAGE_FIVE is the sixth.
     */
    public static final int PAGE_ZERO = 0;
    public static final int PAGE_ONE = 1;
    public static final int PAGE_TWO = 2;
    public static final int PAGE_THREE = 3;
    public static final int PAGE_FOUR = 4;
    public static final int PAGE_FIVE = 5;
}
