/*
 * Callback that the adapters use to report a tapped row and its adapter position.
 */
package app.ui.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
