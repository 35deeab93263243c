/*
 * Holds the plugin's chat texts and display settings in static fields that loadMessages fills from
 * the plugin configuration, and provides helpers that send those texts to a player with their
 * placeholders filled in. Each loaded string goes through translateAll, which swaps %error%,
 * %usage% and %tag% for the three tag strings and then turns '&' color codes into chat colors.
 * loadMessages must run before any helper or loaded field is used, because until then those fields
 * are null or zero and the helpers call replace on them. The constants at the top are fixed layout
 * numbers that the configuration cannot change.
 */
package fenmedex.friends.core;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Info {

    // Main data
    public static final int CMD_PER_PAGE = 7;
    /**
     * Size of the friend inventory: 36 slots is four rows of nine, so the slot indexes below must
     * stay between 0 and 35.
     */
    public static final int GUI_SIZE = 36;
    /**
     * Number of friend entries per inventory page, fixed here rather than read from the
     * configuration like FRIENDS_PER_PAGE.
     */
    public static final int FRIENDS_PER_GUI = 34;
    /**
     * 35 is the last slot of a 36-slot inventory, the bottom-right corner.
     */
    public static final int NEXT_PAGE_IDX = 35;
    /**
     * 27 is 3 × 9, the first slot of the fourth row, the bottom-left corner.
     */
    public static final int PREV_PAGE_IDX = 27;

    // Plain text
    public static String FRIEND_LIST;
    public static String VIEW_REQUESTS;
    public static String ADD_FRIEND;
    public static String REMOVE_FRIEND;
    public static String ACCEPT_REQUEST;
    public static String DENY_REQUEST;
    public static String PM_FRIEND;
    public static String POKE_FRIEND;
    public static String TOGGLE_NOTIFY;
    public static String TOGGLE_REQUESTS;
    public static String BLOCK_PLAYER;
    public static String BLOCK_LIST;

    // Numbers
    public static int FRIENDS_PER_PAGE;

    // Messages
    public static String NO_SPAM;
    /**
     * Stored already colored, and also put in place of %usage% in other messages by translateAll.
     */
    public static String USAGE_TAG;
    public static String ERROR_TAG;
    public static String NUMBERS_ONLY;
    public static String NO_PLAYER;
    public static String NO_PERMISSION;
    public static String FRIEND_TAG;
    public static String FRIEND_JOIN;
    public static String FRIEND_LEAVE;
    public static String ALREADY_FRIENDS;
    public static String NOT_FRIENDS;
    public static String EMPTY_LIST;
    public static String FRIEND_REMOVED;

    //Requests
    public static String INVITE_SENT;
    public static String INVITE_GET;
    public static String ACCEPT_TEXT;
    public static String DECLINE_TEXT;
    public static String ACCEPT_AND_ADD_TEXT;
    public static String REMOVE_TEXT;
    public static String POKE_TEXT;
    public static String TOG_BLOCK_TEXT;
    public static String BLOCK_TEXT;

    //Command messages
    public static String PENDING_REQUESTS;
    public static String BLOCKED_PLAYERS;
    public static String ALREADY_INVITED;
    public static String SELF_INVITE;
    public static String INVITE_NO_REQUESTS;
    public static String ATTEMPT_POKE_FAIL;
    public static String NO_INVITE_FROM;
    public static String ACCEPT_INVITE;
    public static String ACCEPT_INVITE_2;
    public static String ACCEPT_INVITE_GET;
    public static String ACCEPT_INVITE_GET_2;
    public static String ACCEPT_INVITE_ADD;
    public static String DECLINE_INVITE;
    public static String DECLINE_INVITE_GET;
    public static String NO_FRIEND_REQUESTS;
    public static String NO_BLOCKED_LIST;
    public static String POKE_SEND;
    public static String POKE_GET;
    public static String ENABLE_NOTIFY;
    public static String DISABLE_NOTIFY;
    public static String ENABLE_INVITES;
    public static String DISABLE_INVITES;
    public static String BLOCK_ADD;
    public static String BLOCK_REMOVE;
    public static String BLOCKED_INVITE;

    public static String HELP_TITLE;
    public static String CMD_ROW;
    public static String PM_SEND;
    public static String PM_GET;
    public static String FRIEND_LIST_TITLE;
    public static String ONLINE_TEXT;
    public static String OFFLINE_TEXT;
    public static String GO_BACK_TEXT;

    // GUI
    public static boolean USE_GUI;
    public static String FRIEND_GUI_TITLE;
    /**
     * Hover lines for the friend GUI. loadMessages colors them one by one, but unlike the other
     * texts they get no tag placeholders replaced.
     */
    public static List<String> FRIEND_GUI_HOVER;
    public static String NEXT_PAGE;
    public static String PREVIOUS_PAGE;
    public static String FRIEND_OPTIONS_TEXT;
    /**
     * These are read as plain integers from the configuration, and this class does not interpret
     * them.
     */
    public static int NEXT_PAGE_ITEM;
    public static int PREVIOUS_PAGE_ITEM;
    public static int GO_BACK_ITEM;
    public static int POKE_ITEM;

    /**
     * Builds "<usage tag> <message>" with one space between and runs the whole line through
     * fromColor, so '&' codes inside the caller's message also become colors.
     */
    public static void Usage(Player player, String message) {
        player.sendMessage(fromColor(String.format("%s %s", USAGE_TAG, message)));
    }

    /**
     * Uses the same "<tag> <message>" layout as Usage but skips fromColor, so '&' codes in the
     * message reach the player as typed. ERROR_TAG itself is already colored when it is loaded.
     */
    public static void Error(Player player, String message) {
        player.sendMessage(String.format("%s %s", ERROR_TAG, message));
    }

    /**
     * Replaces every %friend% in the loaded join text with the given name. It depends on
     * loadMessages having set FRIEND_JOIN, since replace is called on that field.
     */
    public static void friendJoin(Player player, String friend) {
        player.sendMessage(FRIEND_JOIN.replace("%friend%", friend));
    }

    public static void friendLeave(Player player, String friend) {
        player.sendMessage(FRIEND_LEAVE.replace("%friend%", friend));
    }

    /**
     * Each sender from here down to blockInviteGet follows the same pattern: take one loaded
     * message, replace every %friend% with the name, and send the result. No coloring happens here
     * because the text was colored at load time.
     */
    public static void alreadyFriends(Player player, String friend) { player.sendMessage(ALREADY_FRIENDS.replace("%friend%", friend)); }

    public static void notFriends(Player player, String friend) { player.sendMessage(NOT_FRIENDS.replace("%friend%", friend)); }

    public static void friendRemoved(Player player, String friend) { player.sendMessage(FRIEND_REMOVED.replace("%friend%", friend)); }

    public static void inviteSent(Player player, String friend) { player.sendMessage(INVITE_SENT.replace("%friend%", friend)); }

    public static void inviteGet(Player player, String friend) { player.sendMessage(INVITE_GET.replace("%friend%", friend)); }

    public static void invitedAlready(Player player, String friend) { player.sendMessage(ALREADY_INVITED.replace("%friend%", friend)); }

    public static void inviteNoRequests(Player player, String friend) { player.sendMessage(INVITE_NO_REQUESTS.replace("%friend%", friend)); }

    public static void noInviteFrom(Player player, String friend) { player.sendMessage(NO_INVITE_FROM.replace("%friend%", friend)); }

    public static void acceptInvite(Player player, String friend) { player.sendMessage(ACCEPT_INVITE.replace("%friend%", friend)); }

    public static void acceptInviteGet(Player player, String friend) { player.sendMessage(ACCEPT_INVITE_GET.replace("%friend%", friend)); }

    public static void declineInvite(Player player, String friend) { player.sendMessage(DECLINE_INVITE.replace("%friend%", friend)); }

    public static void declineInviteGet(Player player, String friend) { player.sendMessage(DECLINE_INVITE_GET.replace("%friend%", friend)); }

    public static void attemptPokeFail(Player player, String friend) { player.sendMessage(ATTEMPT_POKE_FAIL.replace("%friend%", friend)); }

    public static void pokeSend(Player player, String friend) { player.sendMessage(POKE_SEND.replace("%friend%", friend)); }

    public static void pokeGet(Player player, String friend) { player.sendMessage(POKE_GET.replace("%friend%", friend)); }

    public static void blockAdd(Player player, String friend) { player.sendMessage(BLOCK_ADD.replace("%friend%", friend)); }

    public static void blockRemove(Player player, String friend) { player.sendMessage(BLOCK_REMOVE.replace("%friend%", friend)); }

    public static void blockInviteGet(Player player, String friend) { player.sendMessage(BLOCKED_INVITE.replace("%friend%", friend)); }

    /**
     * Uses %player% rather than %friend%, so the no-player text in the configuration has to use
     * that placeholder.
     */
    public static void noPlayer(Player player, String whatPlayer) { player.sendMessage(NO_PLAYER.replace("%player%", whatPlayer)); }

    /**
     * %friend% is replaced before %message% is inserted, so a message that itself contains
     * "%friend%" reaches the player as literal text and is not turned into the name.
     */
    public static void PMSend(Player player, String friend, String message) { player.sendMessage(PM_SEND.replace("%friend%", friend).replace("%message%", message)); }

    public static void PMGet(Player player, String friend, String message) { player.sendMessage(PM_GET.replace("%friend%", friend).replace("%message%", message)); }

    /**
     * Fills three numeric placeholders. With page 2, maxpages 5 and totalFriends 40, the text
     * "%page%/%maxpages% (%total%)" becomes "2/5 (40)". The caller decides whether page numbers
     * start at 0 or 1.
     */
    public static void friendListTitle(Player player, int page, int maxpages, int totalFriends) { player.sendMessage(FRIEND_LIST_TITLE.replace("%page%", String.valueOf(page)).replace("%maxpages%", String.valueOf(maxpages)).replace("%total%", String.valueOf(totalFriends))); }

    /**
     * Converts '&' followed by a valid color or format code into the section-sign form that
     * Minecraft chat uses, so "&aHi" becomes green "Hi". An '&' not followed by such a code stays
     * as it is.
     */
    public static String fromColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Tags are inserted first and colors applied last, so '&' codes in the raw config text and in
     * the inserted tags are translated together in one pass. For example, "%error% &7No player"
     * becomes the error tag, a space, and gray "No player".
     */
    public static String translateAll(String text) {
        text = text.replace("%error%", ERROR_TAG);
        text = text.replace("%usage%", USAGE_TAG);
        text= text.replace("%tag%", FRIEND_TAG);
        return fromColor(text);
    }

    /**
     * Reads every configurable value from main.config. Calling it again reloads all fields and
     * overwrites the earlier values.
     */
    public static void loadMessages(Main main) {

        // Numbers
        FRIENDS_PER_PAGE = main.config.getInt("friends-per-page");

        // Messages
        USAGE_TAG = fromColor(main.config.getString("usage-tag"));
        // The tags are only colored, not passed through translateAll, so any placeholder written
        // inside a tag stays as plain text.
        ERROR_TAG = fromColor(main.config.getString("error-tag"));
        FRIEND_TAG = fromColor(main.config.getString("friend-tag"));
        // Everything from here on goes through translateAll, which inserts the three tags loaded
        // just above. If these lines ran before the tags were set, replace would receive null and
        // throw a NullPointerException.
        NO_SPAM = translateAll(main.config.getString("no-spam"));
        NUMBERS_ONLY = translateAll(main.config.getString("numbers-only"));
        NO_PLAYER = translateAll(main.config.getString("no-player"));
        NO_PERMISSION = translateAll(main.config.getString("no-permission"));
        FRIEND_JOIN = translateAll(main.config.getString("friend-join"));
        // FRIEND_LEAVE is read from the "friend-quit" key.
        FRIEND_LEAVE = translateAll(main.config.getString("friend-quit"));
        ALREADY_FRIENDS = translateAll(main.config.getString("already-friends"));
        NOT_FRIENDS = translateAll(main.config.getString("not-friends"));
        EMPTY_LIST = translateAll(main.config.getString("empty-friend-list"));
        FRIEND_REMOVED = translateAll(main.config.getString("friend-removed"));
        INVITE_SENT = translateAll(main.config.getString("invite-sent"));
        INVITE_GET = translateAll(main.config.getString("invite-get"));
        ACCEPT_TEXT = translateAll(main.config.getString("accept-text"));
        DECLINE_TEXT = translateAll(main.config.getString("decline-text"));
        ACCEPT_AND_ADD_TEXT = translateAll(main.config.getString("accept-and-add-text"));
        REMOVE_TEXT = translateAll(main.config.getString("remove-text"));
        POKE_TEXT = translateAll(main.config.getString("poke-text"));
        TOG_BLOCK_TEXT = translateAll(main.config.getString("tog-block-text"));
        BLOCK_TEXT = translateAll(main.config.getString("block-text"));

        // Command messages
        PENDING_REQUESTS = translateAll(main.config.getString("pending-requests"));
        BLOCKED_PLAYERS = translateAll(main.config.getString("blocked-players"));
        ALREADY_INVITED = translateAll(main.config.getString("already-invited"));
        SELF_INVITE = translateAll(main.config.getString("self-invite"));
        INVITE_NO_REQUESTS = translateAll(main.config.getString("invite-no-requests"));
        ATTEMPT_POKE_FAIL = translateAll(main.config.getString("attempt-poke-fail"));
        NO_INVITE_FROM = translateAll(main.config.getString("no-invite"));
        ACCEPT_INVITE = translateAll(main.config.getString("accept-invite"));
        ACCEPT_INVITE_2 = translateAll(main.config.getString("accept-invite-2"));
        ACCEPT_INVITE_GET = translateAll(main.config.getString("accept-invite-get"));
        ACCEPT_INVITE_GET_2 = translateAll(main.config.getString("accept-invite-get-2"));
        ACCEPT_INVITE_ADD = translateAll(main.config.getString("accept-invite-add"));
        DECLINE_INVITE = translateAll(main.config.getString("decline-invite"));
        DECLINE_INVITE_GET = translateAll(main.config.getString("decline-invite-get"));
        NO_FRIEND_REQUESTS = translateAll(main.config.getString("no-friend-requests"));
        // NO_BLOCKED_LIST is read from the "no-blocked-players" key.
        NO_BLOCKED_LIST = translateAll(main.config.getString("no-blocked-players"));
        POKE_SEND = translateAll(main.config.getString("poke-send"));
        POKE_GET = translateAll(main.config.getString("poke-get"));
        ENABLE_NOTIFY = translateAll(main.config.getString("notify-enable"));
        DISABLE_NOTIFY = translateAll(main.config.getString("notify-disable"));
        ENABLE_INVITES = translateAll(main.config.getString("invites-enable"));
        DISABLE_INVITES = translateAll(main.config.getString("invites-disable"));
        BLOCK_ADD = translateAll(main.config.getString("block-add"));
        BLOCK_REMOVE = translateAll(main.config.getString("block-remove"));
        // BLOCKED_INVITE is read from the "block-invite-get" key.
        BLOCKED_INVITE = translateAll(main.config.getString("block-invite-get"));

        HELP_TITLE = translateAll(main.config.getString("help-title"));
        // %command% and %description% survive here because translateAll only handles the tag
        // placeholders. Main fills them in when it builds its help rows.
        CMD_ROW = translateAll(main.config.getString("command-row"));
        PM_SEND = translateAll(main.config.getString("pm-send"));
        PM_GET = translateAll(main.config.getString("pm-get"));
        FRIEND_LIST_TITLE = translateAll(main.config.getString("friend-list-title"));
        ONLINE_TEXT = translateAll(main.config.getString("online-text"));
        OFFLINE_TEXT = translateAll(main.config.getString("offline-text"));
        GO_BACK_TEXT = translateAll(main.config.getString("go-back-text"));

        // GUI
        USE_GUI = main.config.getBoolean("use-friend-gui");
        FRIEND_GUI_TITLE = translateAll(main.config.getString("friend-gui-title"));
        FRIEND_GUI_HOVER =  main.config.getStringList("friend-gui-hover");
        // Replaces each hover line in place, in the list returned by getStringList, with its
        // colored form. An empty list leaves the loop with nothing to do. Only '&' codes are
        // translated, so %tag%-style placeholders stay as they are.
        for(int i=0; i<FRIEND_GUI_HOVER.size(); i++) {
            FRIEND_GUI_HOVER.set(i, fromColor(FRIEND_GUI_HOVER.get(i)));
        }
        NEXT_PAGE = translateAll(main.config.getString("next-page"));
        PREVIOUS_PAGE = translateAll(main.config.getString("previous-page"));
        FRIEND_OPTIONS_TEXT = translateAll(main.config.getString("friend-options-text"));
        // Read with getInt, which gives 0 when the key is absent and has no default.
        NEXT_PAGE_ITEM = main.config.getInt("next-page-item");
        PREVIOUS_PAGE_ITEM = main.config.getInt("previous-page-item");
        GO_BACK_ITEM = main.config.getInt("go-back-item");
        POKE_ITEM = main.config.getInt("poke-item");

        // Plain text
        FRIEND_LIST = translateAll(main.config.getString("friend-list"));
        // These short descriptions are what Main inserts as %description% into CMD_ROW, one for
        // each /friend subcommand.
        VIEW_REQUESTS = translateAll(main.config.getString("view-requests"));
        ADD_FRIEND = translateAll(main.config.getString("add-friend"));
        REMOVE_FRIEND = translateAll(main.config.getString("remove-friend"));
        ACCEPT_REQUEST = translateAll(main.config.getString("accept-request"));
        DENY_REQUEST = translateAll(main.config.getString("deny-request"));
        PM_FRIEND = translateAll(main.config.getString("pm-friend"));
        POKE_FRIEND = translateAll(main.config.getString("poke-friend"));
        TOGGLE_NOTIFY = translateAll(main.config.getString("toggle-notify"));
        TOGGLE_REQUESTS = translateAll(main.config.getString("toggle-requests"));
        BLOCK_PLAYER = translateAll(main.config.getString("block-player"));
        BLOCK_LIST = translateAll(main.config.getString("block-list"));
    }
}
