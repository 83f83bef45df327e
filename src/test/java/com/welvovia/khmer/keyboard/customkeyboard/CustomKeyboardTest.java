package com.welvovia.khmer.keyboard.customkeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardTest {
    // The 36 layouts of SoftKeyboard.onInitializeInterface and the codes onKey switches on from each page
    // (besides -5, 10 and 32 on every page); 113/81 are q/Q.
    static final String[] PAGES = {
            "qwerty -1 -2 -750 113", "qwerty_shift -1 -2 -750 81", "symbols -1 -2", "symbols_shift -1 -2 -107 -109 -111 -113 -115 -117",
            "urdu_qwerty 700 3550 121211", "urdu_more_alphabets 750 3550 121211", "urdu_123 750 121211",
            "arabic_keys 1550 -750", "arabic_123 9911 -750",
            "japanese_first_hiragana -1000 8550 -750", "japanese_second_katanka -500 8550 -750", "japanese_123 -500 -750",
            "spanish_qwerty_first 3000 4550 -750", "spanish_capitals 3300 4550 -750", "spanish_123 -3300 -750",
            "portuguese_qwerty 900 7550 -750", "portuguese_capitals 990 7550 -750", "potuguese_123 -990 -750",
            "french_qwerty_first 600 5550 -750", "french_capitals 657 5550 -750", "french_123 -650 -750",
            "italian_qwerty 800 6550 -750", "italian_capitals 850 6550 -750", "italian_123 -850 -750",
            "kbd_hin1 -1060 -2 -750", "kbd_hin2 -1070 -2 -750", "kbd_guj1 -1080 -2 -750", "kbd_guj2 -1090 -2 -750",
            "kbd_mar1 -1100 -2 -750", "kbd_mar2 -1110 -2 -750", "kbd_knd1 -1120 -2 -750", "kbd_knd2 -1130 -2 -750",
            "kbd_tam1 -1140 -2 -750", "kbd_tam2 -1150 -2 -750", "kbd_punj1 -1160 -2 -750", "kbd_punj2 -1170 -2 -750"};

    @Test
    public void everyLayoutCarriesTheCodesSoftKeyboardSwitchesOn() {
        Context context = RuntimeEnvironment.getApplication();
        for (String page : PAGES) {
            String[] p = (page + " -5 10 32").split(" ");
            int id = context.getResources().getIdentifier(p[0], "xml", context.getPackageName());
            assertNotEquals(p[0], 0, id);
            Set<Integer> codes = new HashSet<>();
            for (Keyboard.Key key : new CustomKeyboard(context, id).getKeys()) codes.add(key.codes[0]);
            for (int i = 1; i < p.length; i++) assertTrue(p[0] + " lacks " + p[i], codes.contains(Integer.valueOf(p[i])));
        }
    }
}
