package com.velbera.jieyi.module_popular;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** Jobs C1–C3: the community tab and its three lists. */
public class CommunityTest extends PopularScreens {

    @Test
    public void c1_browseScienceRecommendationsFilterAndFollow() {
        signIn();
        Activity nav = communityTab();
        waitFor("the recommendation list", () -> screen(nav).contains("春季过敏怎么防"));
        assertTrue(screen(nav), screen(nav).contains("科普推荐"));
        assertTrue(screen(nav).contains("周明"));

        waitFor("the chips", () -> screen(nav).contains("视频科普"));
        tap(nav, "视频科普");
        sent("/service/getScienceList", "\"type\":\"5\"");

        nav.findViewById(R.id.tv_favorite).performClick();
        sent("/service/addScienceFollow", "\"id\":31");
    }
}
