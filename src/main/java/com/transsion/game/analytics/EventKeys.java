package com.transsion.game.analytics;

/**
 * Constants of commonly event keys.
 *
 */

public class EventKeys {

    /**
     * Bundle keys that trackCustomEvent sends in both the Athena and the Firebase payloads.
     */
    public static final String APP_KEY = "appkey";
    public static final String SESSION = "session";
    public static final String PARAM1 = "param1";
    public static final String PARAM2 = "param2";
    public static final String ACTION = "action";

    // GA events
    public static final String GAME_CUSTOM_EVENT = "game_custom";
    /**
     * Event name sent by trackTrigger, from TransparentActivity among others.
     */
    public static final String GAME_SDK_TRIGGER = "game_sdk_trigger";

    /**
     * The same id goes to Athena init, the oneid setup, the oneId lookup and every Athena event.
     */
    public static final int GAME_ID = 3622;


    public static final String APP_START = "app_start";
    public static final String LOADING_BEGIN = "loading_begin";
    public static final String LOADING_END = "loading_end";
    public static final String LOGIN_UI = "login_ui";
    public static final String LOGIN_CLICK = "login_click";
    public static final String LOGIN_RESULT = "login_result";
    public static final String CREATE_ROLE = "create_role";
    public static final String GAME_START = "game_start";
    public static final String TUTORIAL_BEGIN = "tutorial_begin";
    public static final String TUTORIAL_END = "tutorial_end";
    public static final String TUTORIAL_REWARD = "tutorial_reward";
    public static final String MODULE_CHECK = "module_check";
    public static final String PLAY_MISSION = "play_mission";
    public static final String LEVEL_BEGIN = "level_begin";
    public static final String LEVEL_END = "level_end";
    public static final String LEVEL_REWARD = "level_reward";
}
