/*
 * Builds a keyboard from an XML layout in which every key is an OffsetKey. While keys are parsed,
 * the one whose first code is '\n' is kept as the action key. applyImeAction can then relabel that
 * key from an editor's IME options, so it must run after construction has parsed the layout.
 */
package com.welvovia.khmer.keyboard.customkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.welvovia.khmer.keyboard.R;

public class CustomKeyboard extends Keyboard {

  /**
   * For KEYCODE_CANCEL, the hit test checks y - 10, which moves the key's touch area 10 pixels
   * down. For example, on a key spanning y 100..150, a touch at 155 tests 145 and hits, while a
   * touch at 105 tests 95.
   */
  static class OffsetKey extends Keyboard.Key {
    public OffsetKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
      super(res, parent, x, y, parser);
    }

    @Override
    public boolean isInside(int x, int y) {
      if (codes[0] == KEYCODE_CANCEL) {
        return super.isInside(x, y - 10);
      } else {
        return super.isInside(x, y);
      }
    }
  }

  private Key actionKey;

  public CustomKeyboard(Context context, int xmlLayoutResId) {
    super(context, xmlLayoutResId);
  }

  /**
   * Does nothing when the layout had no '\n' key. The mask keeps the action bits plus
   * IME_FLAG_NO_ENTER_ACTION, so options carrying that flag, such as SEARCH with the flag set,
   * match no named case and get the return icon. Go, Next and Send show text labels; Search and
   * the default show icons.
   */
  void applyImeAction(Resources res, int imeOptions) {
    if (actionKey == null) {
      // Not found the newLine key
      return;
    }
    switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
      case EditorInfo.IME_ACTION_GO:
        actionKey.iconPreview = null;
        actionKey.icon = null;
        actionKey.label = res.getText(R.string.label_go_key);
        break;
      case EditorInfo.IME_ACTION_NEXT:
        actionKey.iconPreview = null;
        actionKey.icon = null;
        actionKey.label = res.getText(R.string.label_next_key);
        break;
      case EditorInfo.IME_ACTION_SEARCH:
        actionKey.icon = res.getDrawable(R.drawable.sym_keyboard_search);
        actionKey.label = null;
        break;
      case EditorInfo.IME_ACTION_SEND:
        actionKey.iconPreview = null;
        actionKey.icon = null;
        actionKey.label = res.getText(R.string.label_send_key);
        break;
      default:
        actionKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
        actionKey.label = null;
        break;
    }
  }

  @Override
  protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                 XmlResourceParser parser) {
    final Key key = new OffsetKey(res, parent, x, y, parser);
    // If the layout has several '\n' keys, the last one parsed becomes the action key.
    if (key.codes[0] == '\n') {
      actionKey = key;
    } else if (key.codes[0] == ' ') {
      // The space key needs no extra handling
    } else if (key.codes[0] == -101) {
      new OffsetKey(res, parent, x, y, parser);
    } else if (key.codes[0] == KEYCODE_MODE_CHANGE) {
      new OffsetKey(res, parent, x, y, parser);
    }
    return key;
  }
}
