// Replaces com.mjsoftking.wxlibrary.enumeration.ShareType of the mjsoftking WeChat library: where a share goes.
package com.mjsoftking.wxlibrary.enumeration;

public enum ShareType {
    WXSceneSession, WXSceneTimeline, WXSceneFavorite
}
