package com.welvovia.khmer.keyboard;

import com.welvovia.khmer.keyboard.customkeyboard.Ime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start (no test): SoftKeyboard on a text field; presses -Dkeys=a,b,... (key codes or characters) and prints the field. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {
    @Test
    public void start() {
        // A missing or empty -Dkeys still yields one empty entry from split.
        Ime ime = new Ime().keys(System.getProperty("keys", "").split(","));
        System.out.println("Field: " + ime.text());
    }
}
