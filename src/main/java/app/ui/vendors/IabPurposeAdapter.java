/*
 * Fills a RecyclerView list on the vendor details screen with a fixed row layout: position 0 may
 * show an illustration description, position 1 an SDK list heading, positions 2 through n+1 one
 * purpose string each from the JSON array, and the last position a powered-by logo.
 * onCreateViewHolder inflates one item layout for every row, and onBindViewHolder picks which
 * child views to show from the position alone. Purpose titles are styled by bindTextStyle. Fonts
 * resolve first through a typeface key looked up in the OTConfiguration, then through a font name
 * and style from a PurposeConfig.
 */
package app.ui.vendors;

import app.consent.sdk.core.util.StringUtils2;
import app.consent.sdk.core.ui.text.TextFormatter;
import app.consent.sdk.core.ui.model.FontConfig;
import app.consent.sdk.core.ui.model.PurposeConfig;
import app.consent.sdk.core.ui.model.TextConfig;
import app.consent.sdk.core.ui.branding.LogoRenderer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nbcuni.telemundostations.puertorico.R;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;

import org.json.JSONArray;

import unnamed.Logger2;
import unnamed.ViewInflater;

/**
 * Adapter class to populate the Purpose names in a list in the Vendor details screen
 */

public class IabPurposeAdapter extends RecyclerView.Adapter<IabPurposeAdapter.IabPurposeViewHolder> {

  public final Context context;
  /**
   * Array of plain purpose strings; its length n fixes the item count at n + 3, and each entry is
   * read with getString at position minus 2.
   */
  public final JSONArray purposes;
  /**
   * Colour string parsed with Color.parseColor for purpose titles and the description; an
   * unparsable value throws inside onBindViewHolder, where it is caught and logged.
   */
  public final String textColor;
  public final String sdkTitle;

  /**
   * Styling for rows 0 and 1: descriptionTextConfig styles the description and titleTextConfig the
   * SDK list heading.
   */
  public final PurposeConfig illustrationConfig;

  public final String illustrationTitle;

  /**
   * Styling for purpose rows, applied through bindTextStyle only when it is not null.
   */
  public final PurposeConfig purposeConfig;

  /**
   * Draws the powered-by logo into the last row.
   */
  public final LogoRenderer logoRenderer;
  public final OTConfiguration otConfig;

  /**
   * The purpose array, colour, both configs, OTConfiguration and logo renderer come from the
   * caller; the two titles are fixed to empty strings.
   */
  public IabPurposeAdapter(Context context, JSONArray array, String disclosedVendorTextColor,
      PurposeConfig purposeConfig, OTConfiguration otConfig, PurposeConfig illustrationConfig,
      LogoRenderer logoRenderer) {
    this.context = context;
    this.purposes = array;
    this.textColor = disclosedVendorTextColor;
    this.purposeConfig = purposeConfig;
    this.otConfig = otConfig;
    // With an empty heading, row 1 hides its views and returns before any styling.
    this.sdkTitle = "";
    this.illustrationConfig = illustrationConfig;
    // Likewise an empty illustrationTitle makes row 0 hide its description and return early.
    this.illustrationTitle = "";
    this.logoRenderer = logoRenderer;
  }

  @NonNull
  @Override
  public IabPurposeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Every position uses this same layout, so viewType is ignored and each row hides the views it
    // does not need.
    View view = ViewInflater.inflate(parent, R.layout.ot_iab_illustration_details_purpose_item, parent,
        false);
    return new IabPurposeViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull IabPurposeViewHolder holder, int position) {
    // Holders are not recycled because each branch only hides some views and never makes them
    // visible again, so a reused holder could keep a GONE title from a header row.
    holder.setIsRecyclable(false);
    try {
      // Populate the purpose names as seperate listItems
      // in the Vendor details screen
      if(position == purposes.length() + 2) {
        holder.title.setVisibility(View.GONE);
        holder.sdkListTitle.setVisibility(View.GONE);
        holder.description.setVisibility(View.GONE);
        this.logoRenderer.bindPoweredByLogo(holder.poweredByLogo, otConfig);
      } else if(position > 1) {

        if (position == 2) { // hide the divider above the first purpose item
          holder.divider.setVisibility(View.GONE);
        }

        holder.header.setVisibility(View.VISIBLE);
        // Position 2 maps to array index 0, so with 4 purposes positions 2 to 5 read indices 0 to
        // 3.
        TextFormatter.setFormattedText(context, holder.title, purposes.getString(position - 2));
        holder.title.setTextColor(Color.parseColor(textColor));

        if (this.purposeConfig != null) {
          bindTextStyle(holder);
        }
      } else {
        PurposeConfig config = this.illustrationConfig;
        if (position == 0) {
          holder.title.setVisibility(View.GONE);
          holder.sdkListTitle.setVisibility(View.GONE);
          holder.poweredByLogo.setVisibility(View.GONE);
          if (StringUtils2.isNullOrEmpty(this.illustrationTitle)) {
            holder.description.setVisibility(View.GONE);
            return;
          }
          holder.description.setVisibility(View.VISIBLE);
          TextFormatter.setFormattedText(context, holder.description, this.illustrationTitle);
          holder.description.setTextColor(Color.parseColor(this.textColor));

          // Font lookup order: a non-empty typefaceKey that the OTConfiguration maps to a Typeface
          // wins; otherwise a Typeface is built from the style and name below.
          FontConfig FontConfig = config.descriptionTextConfig.fontConfig;
          String nameString = FontConfig.typefaceKey;
          Typeface otTypeface;
          if (!StringUtils2.isNullOrEmpty(nameString) &&
                  this.otConfig != null &&
                  (otTypeface = this.otConfig.getOtTypeFaceMap(nameString)) != null) {
            holder.description.setTypeface(otTypeface);
          } else {
            int fontStyle = FontConfig.fontStyle;
            // A style of -1 keeps the style the view already has, so a bold default stays bold.
            if (fontStyle == -1) {
              final Typeface typeface = holder.description.getTypeface();
              if (typeface != null) {
                fontStyle = typeface.getStyle();
              }
            }

            // With a font name the family comes from that name; without one the current typeface
            // is kept and only its style changes.
            holder.description.setTypeface(!StringUtils2.isNullOrEmpty(FontConfig.fontName)
                    ? Typeface.create(FontConfig.fontName, fontStyle)
                    : Typeface.create(holder.description.getTypeface(), fontStyle));
          }

          // Alignment and size are stored as strings and parsed here; a non-numeric value throws,
          // and the catch below logs it, leaving the row partly styled.
          if (!StringUtils2.isNullOrEmpty(config.descriptionTextConfig.textAlignment)) {
            holder.description.setTextAlignment(
                    Integer.parseInt(config.descriptionTextConfig.textAlignment));
          }
          if (!StringUtils2.isNullOrEmpty(config.descriptionTextConfig.fontConfig.fontSize)) {
            holder.description.setTextSize(
                    Float.parseFloat(config.descriptionTextConfig.fontConfig.fontSize));
          }

        } else if (position == 1) {
          holder.title.setVisibility(View.GONE);
          holder.description.setVisibility(View.GONE);
          holder.poweredByLogo.setVisibility(View.GONE);
          if (StringUtils2.isNullOrEmpty(this.sdkTitle)) {
            holder.sdkListTitle.setVisibility(View.GONE);
            return;
          }
          holder.sdkListTitle.setVisibility(View.VISIBLE);
          holder.sdkListTitle.setText(this.sdkTitle);
          holder.sdkListTitle.setTextColor(0);
          ViewCompat.setAccessibilityHeading(holder.sdkListTitle, true);

          FontConfig FontConfig = config.titleTextConfig.fontConfig;
          String nameString = FontConfig.typefaceKey;
          Typeface otTypeface;
          if (!StringUtils2.isNullOrEmpty(nameString) &&
                  this.otConfig != null &&
                  (otTypeface = this.otConfig.getOtTypeFaceMap(nameString)) != null) {
            holder.sdkListTitle.setTypeface(otTypeface);
          } else {
            int fontStyle = FontConfig.fontStyle;
            if (fontStyle == -1) {
              final Typeface typeface = holder.sdkListTitle.getTypeface();
              if (typeface != null) {
                fontStyle = typeface.getStyle();
              }
            }

            holder.sdkListTitle.setTypeface(!StringUtils2.isNullOrEmpty(FontConfig.fontName)
                    ? Typeface.create(FontConfig.fontName, fontStyle)
                    : Typeface.create(holder.sdkListTitle.getTypeface(), fontStyle));
          }

          if (!StringUtils2.isNullOrEmpty(config.titleTextConfig.textAlignment)) {
            holder.sdkListTitle.setTextAlignment(
                    Integer.parseInt(config.titleTextConfig.textAlignment));
          }
          if (!StringUtils2.isNullOrEmpty(config.titleTextConfig.fontConfig.fontSize)) {
            holder.sdkListTitle.setTextSize(
                    Float.parseFloat(config.titleTextConfig.fontConfig.fontSize));
          }
        }
      }
    } catch (Exception e) {
      // A failure in JSON access, colour parsing or number parsing ends binding for this row only;
      // the row keeps whatever was set before the failure.
      Logger2.log(e, new StringBuilder("error while rendering purpose items in Vendor detail screen "), 6, "OneTrust");
    }
  }

  /**
   * Styles a purpose title from purposeConfig.descriptionTextConfig: size and alignment first,
   * then a typeface found by key in the OTConfiguration, returning early when one is found, else
   * one built from font name and style as in onBindViewHolder. The caller checks purposeConfig for
   * null first.
   */
  public final void bindTextStyle(@NonNull IabPurposeViewHolder holder) {
    PurposeConfig config = this.purposeConfig;
    TextView outputTextView = holder.title;
    TextConfig textConfig = config.descriptionTextConfig;
    if (!StringUtils2.isNullOrEmpty(textConfig.fontConfig.fontSize)) {
      outputTextView.setTextSize(Float.parseFloat(textConfig.fontConfig.fontSize));
    }
    if (!StringUtils2.isNullOrEmpty(config.descriptionTextConfig.textAlignment)) {
      outputTextView.setTextAlignment(Integer.parseInt(config.descriptionTextConfig.textAlignment));
    }
    FontConfig fontConfig = config.descriptionTextConfig.fontConfig;
    String nameString = fontConfig.typefaceKey;
    if (!StringUtils2.isNullOrEmpty(nameString) && this.otConfig != null) {
      Typeface otTypeface = this.otConfig.getOtTypeFaceMap(nameString);
      if (otTypeface != null) {
        outputTextView.setTypeface(otTypeface);
        return;
      }
    }
    int fontStyle = fontConfig.fontStyle;
    if (fontStyle == -1) {
      final Typeface typeface = outputTextView.getTypeface();
      if (typeface != null) {
        fontStyle = typeface.getStyle();
      }
    }
    outputTextView.setTypeface(!StringUtils2.isNullOrEmpty(fontConfig.fontName)
            ? Typeface.create(fontConfig.fontName, fontStyle)
            : Typeface.create(outputTextView.getTypeface(), fontStyle));
  }

  @Override
  public int getItemCount() {
    // Two header rows and one logo row surround the n purposes, so an empty array still yields 3
    // rows.
    return purposes.length() + 3;
  }

  /**
   * Finds each child view by id once, when the holder is created.
   */
  public static class IabPurposeViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final RelativeLayout header;
    public final View divider;
    public final TextView description, sdkListTitle, poweredByLogo;

    public IabPurposeViewHolder(View itemView) {
      super(itemView);
      this.title = itemView.findViewById(R.id.iab_illustration_purpose_item);
      this.header = itemView.findViewById(R.id.iab_illustration_item_header);
      this.divider = itemView.findViewById(R.id.iab_illustration_purpose_item_divider);
      this.description = itemView.findViewById(R.id.general_vendor_description);
      this.sdkListTitle = itemView.findViewById(R.id.general_vendor_sdk_list_title);
      this.poweredByLogo = itemView.findViewById(R.id.view_powered_by_logo);
    }
  }

}
