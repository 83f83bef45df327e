package com.welvovia.khmer.keyboard.utils;

import android.content.Context;

import com.welvovia.khmer.keyboard.model.KeyboardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keyboardListSurvivesSaveAndLoad() {
        assertNull(AppSettings.loadKeyboardList(context));
        KeyboardData k = new KeyboardData();
        k.setFontName("Roboto_Regular.ttf");
        k.setKeyBgColor(7);
        k.setBitmapback("iVBORw0KGgo=");
        k.setSelected(true);
        AppSettings.saveKeyboardList(context, new ArrayList<>(Arrays.asList(new KeyboardData(), k)));
        ArrayList<KeyboardData> back = AppSettings.getKeyboardList(context);
        assertEquals(2, back.size());
        KeyboardData b = back.get(1);
        assertEquals("Roboto_Regular.ttf", b.getFontName());
        assertEquals(7, b.getKeyBgColor());
        assertEquals("iVBORw0KGgo=", b.getBitmapback());
        assertTrue(b.isSelected());
    }

    @Test
    public void getAndPutFormsShareOneStore() {
        AppSettings.putIntSetting(context, "selectlanguage", 3);
        assertEquals(3, AppSettings.getInt(context, "selectlanguage", 7));
        AppSettings.putInt(context, "keyBgColor", 5);
        assertEquals(5, AppSettings.getIntSetting(context, "keyBgColor", 0));
        AppSettings.putStringSetting(context, "fontName", "a.ttf");
        assertEquals("a.ttf", AppSettings.getString(context, "fontName", null));
        AppSettings.putString(context, "fontColor", "#ffffff");
        assertEquals("#ffffff", AppSettings.getStringSetting(context, "fontColor", null));
    }
}
