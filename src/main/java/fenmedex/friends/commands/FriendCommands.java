/*
 * Handles the /friend command for players. It rejects non-player senders, checks a permission for
 * the chosen subcommand, validates the arguments, then hands the real work to the friend
 * controller or player controller taken from the Main instance. Each subcommand branch either
 * reports a usage, lookup or state error through the Info helpers and stops, or delegates the
 * action. The add, pm, block, accept and decline branches first ask friendControl().hasCoolDown
 * and go no further when it returns true. A subcommand name that matches no branch sends nothing
 * here and still returns true.
 */
package fenmedex.friends.commands;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import fenmedex.friends.core.Info;
import fenmedex.friends.core.Main;
import fenmedex.friends.util.Num;

public class FriendCommands implements CommandExecutor {

    /**
     * Set once by the constructor and used for every controller lookup, so both controllers are
     * always reached through the same Main instance.
     */
    private Main plugin;

    public FriendCommands(Main main) {
        plugin = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // In Bukkit, returning false makes the server send the command's usage text to the sender
        // as well as this message.
        if(!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            return false;
        }
        Player player = (Player) sender;
        // The label is the alias the player typed, compared ignoring case. Any other label routed
        // to this executor skips all handling and returns false at the end.
        if(label.equalsIgnoreCase("friend")) {
            // A bare /friend shows the first help page plus a hint on paging.
            if(args.length == 0) {
                plugin.friendControl().DisplayCommands(player, 1);
                player.sendMessage(ChatColor.DARK_AQUA + "Use /friend help [page] to view more.");
                return true;
            }
            else if(args.length > 0) {
                String option = args[0];
                // Help is open to everyone; every other option needs the permission "friend."
                // followed by the option as typed. For example, "/friend add Steve" checks
                // friend.add.
                if(!option.equalsIgnoreCase("help") && !player.hasPermission("friend." + option)) {
                    player.sendMessage(Info.NO_PERMISSION);
                    return true;
                }
                if(option.equalsIgnoreCase("help")) {
                    if (args.length == 1) {
                        plugin.friendControl().DisplayCommands(player, 1);
                    } else if (args.length == 2) {
                        // Any text that is not an integer, such as "two", lands in the catch and
                        // stops with NUMBERS_ONLY. Numbers are passed on unchecked, so zero,
                        // negative or oversized pages are left to DisplayCommands.
                        int page = 0;
                        try {
                            page = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(Info.NUMBERS_ONLY);
                            return true;
                        }
                        plugin.friendControl().DisplayCommands(player, page);
                    } else {
                        // Three or more arguments get the usage line instead of a page.
                        Info.Usage(player, "/friend help [page number]");
                    }
                }
                else if(option.equalsIgnoreCase("list")) {
                    // Mirrors the help branch: no page means page 1, one number selects a page,
                    // and the false flag is the same in both calls.
                    if (args.length == 1) {
                        plugin.friendControl().DisplayFriends(player, 1, false);
                    } else if (args.length == 2) {
                        int page = 0;
                        try {
                            page = Integer.parseInt(args[1]);
                        } catch (Exception e) {
                            player.sendMessage(Info.NUMBERS_ONLY);
                            return true;
                        }
                        plugin.friendControl().DisplayFriends(player, page, false);
                    } else {
                        Info.Usage(player, "/friend list [page number]");
                    }
                }
                else if(option.equalsIgnoreCase("tognotify")) {
                    // Toggles take no further arguments; any extra ones are ignored.
                    plugin.friendControl().toggleNotify(player);
                }
                else if(option.equalsIgnoreCase("togrequest")) {
                    plugin.friendControl().toggleInvites(player);
                }
                else if(option.equalsIgnoreCase("add")) {
                    // While on cooldown this branch does nothing more here, including no usage
                    // check.
                    if(!plugin.friendControl().hasCoolDown(player)) {
                        if (args.length != 2) {
                            Info.Usage(player, "/friend add [name]");
                            return true;
                        }
                        String friend = args[1];
                        // Bukkit.getPlayer looks up an online player and can match a partial name.
                        // That is why the checks below use toPlayer.getName() rather than the
                        // typed text.
                        Player toPlayer = Bukkit.getPlayer(friend);

                        if(toPlayer == null) {
                            Info.noPlayer(player, friend);
                            return true;
                        }

                        // Stops a player from inviting themself; Player equality compares the same
                        // player.
                        if(toPlayer.equals(player)) {
                            player.sendMessage(Info.SELF_INVITE);
                            return true;
                        }


                        // The friend check uses the resolved full name. For example, typing "Ste"
                        // for online Steve checks "Steve".
                        if(plugin.playerControl().hasFriend(player, toPlayer.getName())) {
                            Info.alreadyFriends(player, toPlayer.getName());
                            return true;
                        }

                        plugin.friendControl().inviteFriend(player, toPlayer);
                    }
                }
                else if(option.equalsIgnoreCase("remove")) {
                    if (args.length != 2) {
                        Info.Usage(player, "/friend remove [name]");
                        return true;
                    }
                    String friend = args[1];
                    // Remove works on the raw typed name with no online lookup, so it can reach a
                    // friend who is offline.
                    plugin.playerControl().removeFriend(player, friend, false);
                }
                else if(option.equalsIgnoreCase("pm")) {
                    if(!plugin.friendControl().hasCoolDown(player)) {
                        if (args.length < 3) {
                            Info.Usage(player, "/friend pm [name] [message]");
                            return true;
                        }
                        String friend = args[1];
                        // Joins every argument from index 2 onward into the message. For example,
                        // "/friend pm Alex hi there" passes args[2] and args[3] to convertArgs.
                        String message = Num.convertArgs(2, args);

                        Player toPlayer = Bukkit.getPlayer(friend);
                        if (toPlayer == null) {
                            Info.noPlayer(player, friend);
                            return true;
                        }

                        if (!plugin.playerControl().hasFriend(player, toPlayer.getName())) {
                            // Unlike the lookup above, this error names the text as typed, not the
                            // resolved name.
                            Info.notFriends(player, friend);
                            return true;
                        }

                        plugin.friendControl().playerPMFriend(player, toPlayer, message);
                    }
                }
                else if(option.equalsIgnoreCase("block")) {
                    if(!plugin.friendControl().hasCoolDown(player)) {
                        // At least two arguments are required; anything after the third is
                        // ignored.
                        if (args.length < 2) {
                            Info.Usage(player, "/friend block [name]");
                            return true;
                        }
                        String friend = args[1];

                        // The same command toggles the state: a name not yet blocked is added to
                        // the block list, and an already blocked name is removed.
                        if (!plugin.playerControl().hasBlockedPlayer(player, friend))
                            plugin.playerControl().addBlockedPlayer(player, friend);
                        else
                            plugin.playerControl().removeBlockedPlayer(player, friend);

                        // An exact, case-sensitive third argument "ONClickYES" also removes the
                        // pending friend request from that name. This runs after the block toggle,
                        // whichever way the toggle went.
                        if(args.length == 3) {
                            if(args[2].equals("ONClickYES"))
                                plugin.playerControl().removeFriendRequest(player, friend);
                        }
                    }
                }
                else if(option.equalsIgnoreCase("blocklist")) {
                    plugin.friendControl().showBlockedList(player);
                }
                else if(option.equalsIgnoreCase("poke")) {
                    if (args.length != 2) {
                        Info.Usage(player, "/friend poke [name]");
                        return true;
                    }
                    String friend = args[1];

                    // There is no null check here; both the typed name and the lookup result,
                    // which is null when no online player matches, go to pokeFriend.
                    Player toPlayer = Bukkit.getPlayer(friend);

                    plugin.friendControl().pokeFriend(player, friend, toPlayer);
                }
                else if(option.equalsIgnoreCase("accept")) {
                    if(!plugin.friendControl().hasCoolDown(player)) {
                        // The checks run in a fixed order: argument count, online lookup, self,
                        // pending request, and only then the upper argument limit. For example,
                        // "/friend accept Bob add x" with no request from Bob reports the missing
                        // invite rather than the usage line.
                        if (args.length < 2) {
                            Info.Usage(player, "/friend accept [name] [add (Optional: Add to friends list)");
                            return true;
                        }
                        String friend = args[1];
                        Player toPlayer = Bukkit.getPlayer(friend);
                        if (toPlayer == null) {
                            Info.noPlayer(player, friend);
                            return true;
                        }
                        if (toPlayer.equals(player)) {
                            player.sendMessage(Info.SELF_INVITE);
                            return true;
                        }

                        if (!plugin.playerControl().hasFriendRequest(player, toPlayer.getName())) {
                            Info.noInviteFrom(player, toPlayer.getName());
                            return true;
                        }

                        boolean add = false;
                        if (args.length > 3) {
                            Info.Usage(player, "/friend accept [name] [add (Optional: Add to friends list)");
                            return true;
                        }
                        // A third argument must be "add" in any case; it is refused if the two are
                        // already friends. Otherwise it sets add, so accepting also adds the
                        // friend to the list.
                        if (args.length == 3) {
                            if (!args[2].equalsIgnoreCase("add")) {
                                Info.Error(player, "Are you looking for add?");
                                return true;
                            }

                            if (plugin.playerControl().hasFriend(player, toPlayer.getName())) {
                                Info.alreadyFriends(player, toPlayer.getName());
                                return true;
                            }
                            add = true;
                        }

                        plugin.friendControl().acceptRequest(player, toPlayer, add);
                    }
                }
                else if(option.equalsIgnoreCase("decline")) {
                    if(!plugin.friendControl().hasCoolDown(player)) {
                        // Decline takes exactly one name and then repeats the accept branch's
                        // lookup, self and pending-request checks before delegating.
                        if (args.length != 2) {
                            Info.Usage(player, "/friend decline [name]");
                            return true;
                        }
                        String friend = args[1];
                        Player toPlayer = Bukkit.getPlayer(friend);
                        if (toPlayer == null) {
                            Info.noPlayer(player, friend);
                            return true;
                        }
                        if (toPlayer.equals(player)) {
                            player.sendMessage(Info.SELF_INVITE);
                            return true;
                        }

                        if (!plugin.playerControl().hasFriendRequest(player, toPlayer.getName())) {
                            Info.noInviteFrom(player, toPlayer.getName());
                            return true;
                        }

                        plugin.friendControl().declineRequest(player, toPlayer);
                    }
                }
                else if(option.equalsIgnoreCase("requests")) {
                    // Shows pending requests and ignores any extra arguments.
                    plugin.friendControl().showPendingRequests(player);
                }
            }
            else {
                plugin.friendControl().DisplayCommands(player, 1);
                player.sendMessage(ChatColor.DARK_AQUA + "Use /friend help [page] to view more.");
            }
            // Every path under the friend label returns true, so Bukkit never adds its own usage
            // text, even after an error message.
            return true;
        }
        // Only reached for labels other than friend.
        return false;
    }
}
