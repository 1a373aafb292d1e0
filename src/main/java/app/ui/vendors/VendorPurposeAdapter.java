/*
 * Fills the vendor details list with purpose names read from JSON objects, framed by fixed rows:
 * position 0 an optional illustration description, position 1 an optional SDK list heading in a
 * given colour, positions 2 through n+1 one purpose each, and the last position a powered-by logo.
 * onBindViewHolder picks the row kind from the position alone. Purpose rows tint their compound
 * drawables to the text colour and, when a purposeConfig is present, are styled by bindTextStyle.
 * Header rows use a separate nullable config and skip styling when it is null.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nbcuni.telemundostations.puertorico.R;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;

import org.json.JSONArray;

import unnamed.Logger2;
import unnamed.ViewInflater;

public class VendorPurposeAdapter extends RecyclerView.Adapter<VendorPurposeAdapter.VendorPurposeViewHolder> {
  public final Context context;
  /**
   * Array of purpose objects; the entry at position minus 2 supplies the row text from its name
   * field.
   */
  public final JSONArray purposes;
  public final String textColor;

  /**
   * Set to "general" in the constructor, so the purpose name is read from the key "Name".
   */
  public final String vendorType;
  @NonNull
  public final String sdkTitle;
  @ColorInt
  public final int sdkTitleColor;
  @Nullable
  public final PurposeConfig config;
  @NonNull
  public final String illustrationTitle;
  @NonNull
  public final LogoRenderer logoRenderer;

  /**
   * Styling for purpose titles; when null, bindTextStyle is skipped.
   */
  public final PurposeConfig purposeConfig;

  public final OTConfiguration otConfig;

  /**
   * purposeConfig styles the purpose rows and purposeConfig1 styles the two header rows;
   * vendorType is set inside and not passed in.
   */
  public VendorPurposeAdapter(Context context, JSONArray purposes, String textColor,
      PurposeConfig purposeConfig, OTConfiguration otConfig,
      @NonNull String sdkTitle, @ColorInt int sdkTitleColor, @Nullable PurposeConfig purposeConfig1,
      @NonNull String illustrationTitle, @NonNull LogoRenderer logoRenderer) {
    this.context = context;
    this.purposes = purposes;
    this.textColor = textColor;
    this.purposeConfig = purposeConfig;
    this.otConfig = otConfig;
    this.vendorType = "general";
    this.sdkTitle = sdkTitle;
    this.sdkTitleColor = sdkTitleColor;
    this.config = purposeConfig1;
    this.illustrationTitle = illustrationTitle;
    this.logoRenderer = logoRenderer;
  }

  @NonNull
  @Override
  public VendorPurposeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // One layout serves every position; each row hides the views it does not use.
    View view = ViewInflater.inflate(parent, R.layout.ot_general_vendor_details_purpose_item, parent,
        false);
    return new VendorPurposeViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull  VendorPurposeViewHolder holder, int position) {
    // Not recycled because branches only hide views and never restore them, so a reused holder
    // could carry GONE views into a purpose row.
    holder.setIsRecyclable(false);
    try {
      // Populate the purpose names as seperate listItems
      // in the Vendor details screen
      if(position == purposes.length() + 2) {
        holder.title.setVisibility(View.GONE);
        holder.sdkListTitle.setVisibility(View.GONE);
        holder.description.setVisibility(View.GONE);
        logoRenderer.bindPoweredByLogo(holder.poweredByLogo, otConfig);
      } else if(position > 1){
        String purposeNameKey = "general".equalsIgnoreCase(vendorType) ?
            "Name" : "name";
        // With 3 purposes, positions 2, 3 and 4 read objects 0, 1 and 2; a missing key throws and
        // is logged by the catch.
        holder.title.setText(purposes.getJSONObject(position - 2).getString(purposeNameKey));
        holder.title.setTextColor(Color.parseColor(textColor));
        // Start, top, end and bottom drawables are tinted with SRC_IN so icons take the text
        // colour; empty slots are null and skipped.
        for (Drawable drawable : holder.title.getCompoundDrawablesRelative()) {
          if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(textColor),
                PorterDuff.Mode.SRC_IN));
          }
        }

        if (this.purposeConfig != null) {
          bindTextStyle(holder);
        }

      } else {
        PurposeConfig config = this.config;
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
          // Without a header config the description keeps its text and colour but gets no font,
          // alignment or size.
          if (config == null) {
            return;
          }

          // A typeface that the OTConfiguration returns for a non-empty typefaceKey wins;
          // otherwise one is built from the font name and style.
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

            // With no font name the current typeface is kept and only its style is changed.
            holder.description.setTypeface(!StringUtils2.isNullOrEmpty(FontConfig.fontName)
                    ? Typeface.create(FontConfig.fontName, fontStyle)
                    : Typeface.create(holder.description.getTypeface(), fontStyle));
          }

          // Alignment and size arrive as strings; a non-numeric value throws and leaves the row
          // partly styled.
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
          // Unlike textColor this needs no parsing, so a bad heading colour cannot throw here.
          holder.sdkListTitle.setTextColor(this.sdkTitleColor);
          // Lets accessibility services announce the SDK list title as a heading.
          ViewCompat.setAccessibilityHeading(holder.sdkListTitle, true);
          if (config == null) {
            return;
          }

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
      // Errors from JSON access, colour parsing or number parsing stop binding for this row only
      // and are logged.
      Logger2.log(e, new StringBuilder("error while rendering purpose items in Vendor detail screen "), 6, "OneTrust");
    }
  }

  /**
   * Styles a purpose title from purposeConfig.descriptionTextConfig: size and alignment first,
   * then a typeface found by key in the OTConfiguration, returning early when one is found, else
   * one built from font name and style with -1 keeping the current style. The caller checks
   * purposeConfig for null first.
   */
  public final void bindTextStyle(@NonNull VendorPurposeViewHolder holder) {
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
    // Two header rows and a logo row around n purposes; an empty array still gives 3 rows.
    return purposes.length() + 3;
  }

  /**
   * Finds the four text views by id once, when the holder is created.
   */
  public static class VendorPurposeViewHolder extends RecyclerView.ViewHolder {

    public final TextView title, description, sdkListTitle, poweredByLogo;

    public VendorPurposeViewHolder(View itemView) {
      super(itemView);
      this.title = itemView.findViewById(R.id.vd_purpose_item);
      this.description = itemView.findViewById(R.id.general_vendor_description);
      this.sdkListTitle = itemView.findViewById(R.id.general_vendor_sdk_list_title);
      this.poweredByLogo = itemView.findViewById(R.id.view_powered_by_logo);
    }
  }
}
