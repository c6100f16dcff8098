/*
 * Holds the channel name that AliPushProvider attaches to tokens.
 */
package app.push2;

public interface PushChannelNames{
    //阿里云推送通道名称
    String aliChannelName = "alibaba";
}
