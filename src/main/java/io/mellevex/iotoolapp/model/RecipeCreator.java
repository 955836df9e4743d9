/*
 * Rebuilds Recipe objects and arrays for Recipe.CREATOR; the raw createFromParcel and newArray
 * overrides just forward to typed helpers, which call the Parcel constructor.
 */
package io.mellevex.iotoolapp.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecipeCreator implements Parcelable.Creator {
    RecipeCreator() {
    }

    public Recipe createRecipe(Parcel in) {
        return new Recipe(in);
    }

    public Recipe[] newRecipeArray(int size) {
        return new Recipe[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createRecipe(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newRecipeArray(size);
    }
}
