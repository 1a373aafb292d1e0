/*
 * Shows each string in a JSON array as one row of colored text in a RecyclerView.
 * onCreateViewHolder inflates the row layout, and the holder finds the text, header and divider
 * views once. onBindViewHolder then fills those views by position. Binding errors are logged
 * rather than thrown.
 */
package app.vendor.illustration;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nbcuni.telemundostations.puertorico.R;

import org.json.JSONArray;

import unnamed.Logger2;
import unnamed.ViewInflater;
import consent.sdk.ui.core.internal.util.TextFormatter;

public class PurposeItemAdapter extends RecyclerView.Adapter<PurposeItemAdapter.PurposeViewHolder> {

  @NonNull
  public final Context context;
  @NonNull
  public final JSONArray purposes;
  @NonNull
  public final String textColor;

  public PurposeItemAdapter(@NonNull final Context context, @NonNull final JSONArray purposes, @NonNull final String textColor) {
    this.context = context;
    this.purposes = purposes;
    this.textColor = textColor;
  }

  @Override public final int getItemCount() {
    // One row per array entry, so an empty array shows no rows.
    return purposes.length();
  }

  @Override
  public final void onBindViewHolder(@NonNull final PurposeViewHolder holder, final int position) {
    // The divider is hidden only at position 0 and never shown again. A reused holder would carry
    // that hidden divider to another row.
    holder.setIsRecyclable(false);
    final TextView pText = holder.purposeText;
    try {
      // The first item has no divider above it
      if (position == 0) {
        holder.divider.setVisibility(View.GONE);
      }
      holder.header.setVisibility(View.VISIBLE);
      TextFormatter.setText(context, pText, purposes.getString(position));
      pText.setTextColor(Color.parseColor(textColor));
    } catch (final Exception e) {
      // Any failure above is caught here, leaving the row partly bound instead of crashing the
      // list.
      Logger2.log(e, new StringBuilder("error while rendering purpose items in Vendor detail screen "), 6, "OneTrust");
    }
  }

  @NonNull
  @Override public final PurposeViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
    // False leaves attaching the row to the RecyclerView.
    return new PurposeViewHolder(ViewInflater.inflate(parent, R.layout.ot_iab_illustration_details_purpose_tv_item, parent, false));
  }

  public static class PurposeViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final TextView purposeText;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final View divider;

    /**
     * The views are found once per holder, so binding skips the view-tree search.
     */
    public PurposeViewHolder(@NonNull final View itemView) {
      super(itemView);
      this.purposeText = itemView.findViewById(R.id.iab_illustration_purpose_item);
      this.header = itemView.findViewById(R.id.iab_illustration_item_header);
      this.divider = itemView.findViewById(R.id.iab_illustration_purpose_item_divider);
    }
  }
}
