/*
 * Turns raw response frames from the IM connection into typed commands and routes each to its
 * handler, event bus post or pending callback. dispatch parses the bytes with parseResponse, drops
 * frames with a non-zero code, and switches on the command type; message lists pass through
 * handleMessageList, which uses the shared receivedIds list to skip ids already delivered. Replies
 * are matched to PendingCallbacks by response rid, and cancelPending uses the same map for
 * timeouts. openNotification runs on TaskExecutor and either posts a NotificationClickEvent or
 * starts the app's launcher activity.
 */
package cn.jpush.im.android.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.callbacks.ResultCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.jmrtc.JMRtcNotificationEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.common.ReceiveHandler;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.handlers.Command40Handler;
import cn.jpush.im.android.helpers.handlers.Command60Handler;
import cn.jpush.im.android.helpers.handlers.Command63Handler;
import cn.jpush.im.android.internal.InternalConversation;
import cn.jpush.im.android.manager.ConversationManager;
import cn.jpush.im.android.protocol.proto.UserCommands;
import cn.jpush.im.android.protocol.proto.command.model.CommandCallback;
import cn.jpush.im.android.protocol.proto.command.model.ImCommand;
import cn.jpush.im.android.protocol.proto.command.response.ImResponse;
import cn.jpush.im.android.protocol.proto.event.EventNotification;
import cn.jpush.im.android.protocol.proto.head.MessageHead;
import cn.jpush.im.android.protocol.proto.im.AckCommand;
import cn.jpush.im.android.protocol.proto.im.CommandNotification;
import cn.jpush.im.android.protocol.proto.im.MessageEntry;
import cn.jpush.im.android.protocol.proto.im.MessageList;
import cn.jpush.im.android.protocol.tracking.ResponseTracker;
import cn.jpush.im.android.tasks.TaskExecutor;
import cn.jpush.im.android.utils.AccessChecker;
import cn.jpush.im.android.utils.Logger;
import cn.jpush.im.android.utils.UserInfoFetcher;

import com.google.protobuf.jpush.ByteString;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDispatchHelper {
    /**
     * Per-class string table built once at class load; each entry passes through decode, and later
     * code reads entries only by index.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[23];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode("");
        }
        strings = decoded;
    }

    /**
     * Ids of messages already handed to ReceiveHandler, kept across dispatch calls so a repeated
     * message list entry is delivered once; entries are only ever added, never removed.
     */
    static List<Long> receivedIds = new ArrayList();

    // Undoes the XOR scrambling of the string table; the first character is always processed
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int position = 0;
        do {
            // The key repeats every five characters, for example position 7 gives keyIndex 2 and
            // so takes the third constant in the chain.
            int keyIndex = position % 5;
            chars[position] = (char) (chars[position] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 57 : 92 : 60 : 82 : 34));
            position++;
        } while (position < chars.length);
        return new String(chars).intern();
    }

    // Same scrambling as decode, with the key used by the notification click strings
    private static String decodeClickString(String encoded) {
        char[] chars = encoded.toCharArray();
        int position = 0;
        do {
            int keyIndex = position % 5;
            chars[position] = (char) ((keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 126 : 124 : 84 : 38 : 114) ^ chars[position]);
            position++;
        } while (position < chars.length);
        return new String(chars).intern();
    }

    /**
     * Entry point for one incoming frame; it returns nothing and reports everything through logs,
     * handlers, events or callbacks.
     */
    public static void dispatch(int requestId, byte[] flag, byte[] buffer) {
        ImResponse response = parseResponse(requestId, flag, buffer);
        // The tracker may ask for the response to be parsed once more
        if (ResponseTracker.needsReparse(response)) {
            response = parseResponse(requestId, flag, buffer);
        }
        // A null response (bad input or unknown requestId) and any non-zero code both skip
        // dispatch and go to the log in the else branch.
        if (response != null && response.code == 0) {
            // The rid identifies which outgoing request this response answers, and it is the key
            // used for PendingCallbacks and ResponseTracker.
            long msgId = response.getRid();
            ImCommand imMessage = response.getCommand();
            if (imMessage == null) {
                Logger.error(strings[2], strings[13]);
            } else {
                Logger.debug(strings[2], strings[21] + imMessage.toString());
                int type = imMessage.getCommandType();
                Logger.info(strings[2], strings[20] + type);
                // Type 1 is dispatched without the access check; for every other type, when
                // isAllowed is false the command is dropped without any log.
                if (type == 1 || AccessChecker.isAllowed(strings[17])) {
                    switch (type) {
                        case 13:
                            AckCommand ackCommand = (AckCommand) imMessage.getBody();
                            // Only ack type 1 is tracked, and a fresh ImResponse is parsed from
                            // the same bytes, so the tracker holds a different command object from
                            // the ackCommand handed to AckCommandHandler.
                            if (1 == ackCommand.getAckType()) {
                                ImResponse trackedResponse = parseResponse(requestId, flag, buffer);
                                if (trackedResponse != null) {
                                    ResponseTracker.track(msgId, trackedResponse.getCommand());
                                }
                            }
                            AckCommandHandler.getInstance().handle(ackCommand);
                            return;
                        case 14:
                            handleMessageList(imMessage);
                            return;
                        case 39:
                            Logger.debug(strings[2], strings[18]);
                            return;
                        case 40:
                            Command40Handler.getInstance().handle(imMessage);
                            return;
                        case 48:
                            // Event notifications pass a second access check, using the same key
                            // as handleMessageList; when it is refused, only an error is logged.
                            if (AccessChecker.isAllowed(strings[1])) {
                                EventNotification revokeEvent = (EventNotification) imMessage.getBody();
                                Logger.verbose(strings[2], strings[4] + revokeEvent.getEventId());
                                ReceiveHandler.getInstance().handleEvent(revokeEvent);
                                return;
                            }
                            Logger.error(strings[2], strings[5]);
                            return;
                        case 58:
                            CommandNotification command = (CommandNotification) imMessage.getBody();
                            long fromUid = command.getSenderUid();
                            long targetUid = command.getTargetUid();
                            CommandNotificationEvent.Type tipsType = CommandNotificationEvent.Type.get(command.getNotificationType());
                            // The notification content bytes are decoded as UTF-8 before being
                            // posted, together with sender, target and the mapped type.
                            EventBus.getDefault().post(new CommandNotificationEvent(fromUid, targetUid, tipsType, command.getContent().toStringUtf8()));
                            return;
                        case 60:
                            Command60Handler.getInstance().handle(imMessage);
                            return;
                        case 63:
                            Command63Handler.getInstance().handle(imMessage);
                            return;
                        case 68:
                            UserCommands.UserCommand userCommand = (UserCommands.UserCommand) imMessage.getBody();
                            final long imUid = userCommand.getUid();
                            // Event type 3 fetches user info for the uid, and type 4 applies the
                            // payload to that user's single conversation if one exists; other
                            // event types are ignored.
                            if (3 == userCommand.getEventType()) {
                                UserInfoFetcher.fetch(imUid, new ResultCallback<UserInfo>() {
                                });
                                return;
                            } else if (4 == userCommand.getEventType()) {
                                InternalConversation conversation = ConversationManager.getInstance().getSingleConversation(imUid);
                                if (conversation != null) {
                                    conversation.applyUpdate(userCommand.getPayload());
                                }
                                return;
                            } else {
                                return;
                            }
                        case 1000:
                            Logger.debug(strings[2], strings[14] + msgId + strings[16] + imMessage);
                            // A registered callback takes priority; only when none is registered
                            // for the rid is the body posted as an RTC notification, cast directly
                            // to ByteString.
                            CommandCallback handler = PendingCallbacks.callbacks.get(msgId);
                            if (handler != null) {
                                handler.onResponse(imMessage);
                                return;
                            }
                            EventBus.getDefault().post(new JMRtcNotificationEvent((ByteString) imMessage.getBody()));
                            return;
                        default:
                            // Unlisted types are treated as replies to outgoing requests and are
                            // delivered only if a callback is registered under the rid.
                            CommandCallback pendingCallback = PendingCallbacks.callbacks.get(msgId);
                            if (pendingCallback != null) {
                                pendingCallback.onResponse(imMessage);
                                return;
                            } else {
                                Logger.debug(strings[2], strings[15]);
                                return;
                            }
                    }
                }
            }
        } else {
            Logger.debug(strings[2], strings[19] + response);
        }
    }

    /**
     * Returns null for null flag or buffer and for any requestId other than 100; each call builds
     * a new ImResponse over a fresh wrapping of the buffer.
     */
    private static ImResponse parseResponse(int requestId, byte[] flag, byte[] buffer) {
        if (flag == null || buffer == null) {
            Logger.error(strings[2], strings[9]);
            return null;
        }
        switch (requestId) {
            case 100:
                ImResponse cmdResponse = new ImResponse(flag, ByteBuffer.wrap(buffer));
                Logger.debug(strings[2], strings[12] + cmdResponse.toString());
                return cmdResponse;
            default:
                Logger.info(strings[10], strings[11]);
                Logger.error(strings[2], strings[8]);
                return null;
        }
    }

    /**
     * Called when a request with this id times out; it notifies the registered callback through
     * onTimeout, or logs when no callback is found.
     */
    public static void cancelPending(long timeoutMsgId) {
        CommandCallback handler = PendingCallbacks.callbacks.get(timeoutMsgId);
        if (handler == null) {
            Logger.debug(strings[2], strings[22]);
        } else {
            handler.onTimeout();
        }
    }

    static void openNotification(final Context context, final Intent intent) {
        // Runs off the caller's thread, so the conversation lookup, unread reset and activity
        // start all happen inside the submitted task.
        TaskExecutor.submit(new Callable<Object>() {
            // Hides the outer table, so every strings[...] inside this anonymous class indexes
            // this 8-entry table, not the outer 23-entry one.
            private static final String[] strings;

            static {
                String[] decoded = new String[8];
                for (int index = 0; index < decoded.length; index++) {
                    decoded[index] = decodeClickString("");
                }
                strings = decoded;
            }

            @Override
            public final Object call() throws Exception {
                String bizType = intent.getStringExtra(strings[3]);
                String userName = intent.getStringExtra(strings[5]);
                String typeName = intent.getStringExtra(strings[7]);
                // The message id defaults to -1 when the intent has no such extra.
                long msgId = intent.getLongExtra(strings[0], -1L);
                // typeName must be the exact name of a ConversationType constant, or valueOf
                // throws inside the task before any lookup happens.
                final InternalConversation conversation = ConversationManager.getInstance().getConversation(ConversationType.valueOf(typeName), bizType, userName);
                if (conversation != null) {
                    // The unread count is reset whenever the conversation is found, whether the
                    // click is then posted as an event or the app is launched.
                    conversation.resetUnreadCount();
                    if (EventBus.getDefault().hasSubscriberForEvent(NotificationClickEvent.class)) {
                        Message msg = conversation.getMessage(msgId);
                        if (msg == null) {
                            // Falls back to the latest message when no message is returned for
                            // msgId, so subscribers still receive a message for the conversation.
                            msg = conversation.getLatestMessage();
                        }
                        EventBus.getDefault().post(new NotificationClickEvent(0, strings[2], msg));
                    } else {
                        // Nobody listens for the click, so bring up the app's launcher activity
                        Logger.info(strings[4], strings[1]);
                        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        launchApp(context, launcher);
                    }
                } else {
                    Logger.warn(strings[4], strings[6]);
                }
                return null;
            }
        });
    }

    /**
     * A null launcher intent, meaning the package has no launchable activity, is logged instead of
     * started, and ActivityNotFoundException is caught and logged.
     */
    private static void launchApp(Context context, Intent launcher) {
        try {
            if (launcher != null) {
                // NEW_TASK is required because the context here may not be an Activity, and
                // CLEAR_TOP removes activities above an existing instance of the launcher activity
                // so that instance comes to the front.
                launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(launcher);
                return;
            }
            Logger.severe(strings[2], strings[6]);
        } catch (ActivityNotFoundException e) {
            Logger.severe(strings[2], strings[7]);
        }
    }

    /**
     * Delivers each entry of a message list once, and only when access is allowed; otherwise the
     * whole list is dropped with an error log.
     */
    private static void handleMessageList(ImCommand imMessage) {
        if (AccessChecker.isAllowed(strings[1])) {
            MessageList imMsgList = (MessageList) imMessage.getBody();
            MessageHead head = imMessage.getHead();
            Logger.debug(strings[2], strings[0] + head.getUnreadInfo().getFlag());
            int unreadMsgCnt = 0;
            // The unread count is used only when the head flag is positive. For example, flag 1
            // with count 5 passes 5 with every message in the list, while flag 0 passes 0 whatever
            // the count holds.
            if (head.getUnreadInfo().getFlag() > 0) {
                unreadMsgCnt = head.getUnreadInfo().getCount();
            }
            List<MessageEntry> imMsgInfos = imMsgList.getMessages();
            for (MessageEntry msg : imMsgInfos) {
                Logger.verbose(strings[2], strings[4] + msg.getMessageId());
                // A message id already in receivedIds, from this list or an earlier one, is logged
                // and skipped. The id is recorded before handleMessage runs, so it is not
                // delivered again even if handling fails.
                if (receivedIds.contains(msg.getMessageId())) {
                    Logger.debug(strings[2], strings[3] + msg.getMessageId());
                    continue;
                } else {
                    receivedIds.add(Long.valueOf(msg.getMessageId()));
                    ReceiveHandler.getInstance().handleMessage(msg, unreadMsgCnt);
                }
            }
            return;
        }
        Logger.error(strings[2], strings[5]);
    }
}
