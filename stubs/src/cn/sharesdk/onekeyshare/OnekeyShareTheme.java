// Stand-in for ShareSDK's one-key-share themes (not served by any registry here).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
