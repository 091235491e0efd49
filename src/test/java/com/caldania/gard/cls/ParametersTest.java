/*
 * Checks metadataqudao's two channel rules against the channel in the manifest metadata. "0" is
 * off, "1" is on, and a '#'-separated list is on only when it names the channel, compared without
 * regard to case. The two rules differ only on the empty string. When the channel entry is
 * missing, both answer true.
 */
package com.caldania.gard.cls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.caldania.gard.AppTestBase;
import com.caldania.gard.cls.adv.metadataqudao;

import org.junit.Test;

/** The channel rules behind the online switches (op_out_new, useizf_icon); the manifest's channel is "yingyongbao". */
public class ParametersTest extends AppTestBase {

    @Test
    public void channelRules() {
        assertFalse(metadataqudao.isTrue(app, "0"));
        assertTrue(metadataqudao.isTrue(app, "1"));
        // Matches even though the letter case differs and the list ends with '#'.
        assertTrue(metadataqudao.isTrue(app, "huawei#YingYongBao#"));
        assertFalse(metadataqudao.isTrue(app, "huawei#xiaomi"));
        // isTrue takes an empty value as off, while isTrueifkongok below takes it as on; both take
        // null as off.
        assertFalse(metadataqudao.isTrue(app, ""));
        assertFalse(metadataqudao.isTrue(app, null));

        assertFalse(metadataqudao.isTrueifkongok(app, "0"));
        assertTrue(metadataqudao.isTrueifkongok(app, "1"));
        assertTrue(metadataqudao.isTrueifkongok(app, "oppo#yingyongbao"));
        assertFalse(metadataqudao.isTrueifkongok(app, "oppo"));
        assertTrue(metadataqudao.isTrueifkongok(app, ""));
        assertFalse(metadataqudao.isTrueifkongok(app, null));
    }

    @Test
    public void noChannelTurnsEverySwitchOn() {
        // Removes UMENG_CHANNEL from the package's metadata, so no channel is found for the checks
        // that follow.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("UMENG_CHANNEL");
        assertTrue(metadataqudao.isTrue(app, "0"));
        assertTrue(metadataqudao.isTrueifkongok(app, null));
    }
}
