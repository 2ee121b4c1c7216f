// Part of the stand-in for the JMessage IM SDK: the notification the SDK shows for a received
// message, one per conversation. Tapping it comes back to the SDK (a broadcast to a receiver
// registered at JMessageClient.init), which posts NotificationClickEvent to the registered
// receivers, or starts the app's launcher activity when nobody listens. click(message) is that
// tap, public for tests.
package cn.jpush.im.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.internal.InternalConversation;
import cn.jpush.im.android.manager.ConversationManager;

public final class ImNotifications {
    private static final String CHANNEL = "jmessage";
    private static final String ACTION_CLICK = ".jmessage.NOTIFICATION_CLICK";

    private ImNotifications() {
    }

    /** Registers the receiver of notification taps. */
    public static void init(Context context) {
        IntentFilter filter = new IntentFilter(context.getPackageName() + ACTION_CLICK);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                InternalConversation conversation = ConversationManager.getInstance()
                        .getSingleConversation(intent.getStringExtra("userName"));
                if (conversation == null) return;
                Message message = conversation.getMessage(intent.getIntExtra("msgId", 0));
                click(message != null ? message : conversation.getLatestMessage());
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static NotificationManager manager() {
        return (NotificationManager) ImCore.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void show(Message message) {
        Context context = ImCore.getContext();
        UserInfo from = (UserInfo) message.getTargetInfo();
        Intent intent = new Intent(context.getPackageName() + ACTION_CLICK)
                .setPackage(context.getPackageName())
                .putExtra("userName", from.getUserName())
                .putExtra("msgId", message.getId());
        int id = from.getUserName().hashCode();
        PendingIntent tap = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager().createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(from.getDisplayName())
                .setContentText(preview(message.getContent()))
                .setWhen(message.getCreateTime())
                .setAutoCancel(true)
                .setContentIntent(tap);
        manager().notify(id, builder.build());
    }

    private static String preview(MessageContent content) {
        switch (content.getContentType()) {
            case text:
                return ((TextContent) content).getText();
            case image:
                return "[图片]";
            case voice:
                return "[语音]";
            default:
                return "[消息]";
        }
    }

    /** The tap on the notification of message (main thread). */
    public static void click(Message message) {
        String userName = ((UserInfo) message.getTargetInfo()).getUserName();
        manager().cancel(userName.hashCode());
        InternalConversation conversation = ConversationManager.getInstance().getSingleConversation(userName);
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
        if (EventBus.getDefault().hasSubscriberForEvent(NotificationClickEvent.class)) {
            EventBus.getDefault().post(new NotificationClickEvent(0, "", message));
        } else {
            Context context = ImCore.getContext();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launcher != null) {
                launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(launcher);
            }
        }
    }

    public static void cancelAll() {
        if (ImCore.getContext() != null) manager().cancelAll();
    }
}
