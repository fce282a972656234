/*
 * Builds the main menu as a RecyclerView of rows, each holding an icon and a label, and reports
 * which menu was tapped by its name. onCreateViewHolder inflates item_menu_layout, and
 * onBindViewHolder resolves the entry's drawable name to an image, sets the label and attaches the
 * click handler. The menu list is fixed when the adapter is constructed.
 */
package com.lordafen.aepssdk.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.MainMenu;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A custom [RecyclerView.Adapter] for displaying menu items with images and names.
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
   @NotNull
   public final Context context;

   @NotNull
   public final List<MainMenu> menus;
   @NotNull
   public final OnMenuItemClickListener onMenuItemClickListener;

   public MenuAdapter(@NotNull Context context, @NotNull List<MainMenu> menus, @NotNull OnMenuItemClickListener onMenuItemClickListener) {
      this.context = context;
      this.menus = menus;
      this.onMenuItemClickListener = onMenuItemClickListener;
   }

   @Override
   public int getItemCount() {
      return menus.size();
   }

   @Override
   public void onBindViewHolder(@NotNull MenuViewHolder holder, int position) {
      // RecyclerView passes only positions below getItemCount, so the entry always exists.
      MainMenu amenu = menus.get(position);

        // Set image resource
      holder.getMenuImage().setImageResource(context.getResources()
              .getIdentifier(amenu.getDrawable(), "drawable", context.getPackageName()));

        // Set menu name
      holder.getMenuName().setText(amenu.getName());

        // Attach a click listener to each item
      holder.itemView.setOnClickListener(v -> onMenuItemClickListener.onMenuClick(amenu.getName()));
   }

   /**
    * Parent supplies the row's layout parameters, and attachToRoot is false because RecyclerView
    * adds the row itself.
    */
   @NotNull
   @Override
   public MenuViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      // Inflate the item_menu_layout layout
      View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_menu_layout, parent, false);
      return new MenuViewHolder(view);
   }

   /**
    * Interface for handling menu item click events.
    */
   public interface OnMenuItemClickListener {
      void onMenuClick(@NotNull String menuName);
   }

   /**
    * ViewHolder for the menu item.
    */
   public static final class MenuViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      public ImageView menuImage;

      @NotNull
      public TextView menuName;

      public MenuViewHolder(@NotNull View itemView) {
         super(itemView);
         // Icon and label views are found once per holder and then reused each time the holder is
         // rebound.
         this.menuImage = itemView.findViewById(R.id.menuImage);
         this.menuName = itemView.findViewById(R.id.menuName);
      }

      @NotNull
      public final ImageView getMenuImage() {
         return this.menuImage;
      }

      public final void setMenuImage(@NotNull ImageView menuImage) {
         this.menuImage = menuImage;
      }

      @NotNull
      public final TextView getMenuName() {
         return this.menuName;
      }

      public final void setMenuName(@NotNull TextView menuName) {
         this.menuName = menuName;
      }
   }
}
