package com.velbera.jieyi.module_my;

import android.app.Activity;

import org.junit.Test;

public class HealthRecordJobsTest extends HealthJobs {
    @Test
    public void hr1_openAFamilyMembersHealthHub() {
        Activity hub = fromMy(R.id.rl_my_health_case);
        shows(hub, "张三", "李梅", "172", "68", "23.0", "阿司匹林肠溶片", "在08:00用药，每天2次", "布洛芬缓释胶囊",
                "128/82", "5.6", "心血管", "高血压风险自测", "查看记录");
    }
}
