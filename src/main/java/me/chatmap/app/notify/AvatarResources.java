package me.chatmap.app.notify;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

/**
 * The bundled avatars shown for users without a photo, and the colour that marks each sex.
 */
public final class AvatarResources {

    /**
     * The avatar drawn for the given size in pixels: the smallest bundled one that covers it.
     * Users of unknown sex get the male one, as the sign-up photo page shows.
     */
    public static int getAvatarForGender(Sex sex, int size) {
        if (sex == Sex.FEMALE) {
            return size <= 100 ? R.drawable.female_100x100 : size <= 250 ? R.drawable.female_250x250 : R.drawable.female_500x500;
        }
        return size <= 100 ? R.drawable.male_100x100 : size <= 250 ? R.drawable.male_250x250 : R.drawable.male_500x500;
    }

    public static int getColorForGender(Sex sex) {
        if (sex == Sex.MALE) {
            return R.color.color_male;
        } else if (sex == Sex.FEMALE) {
            return R.color.color_female;
        }
        return R.color.colorPrimaryDark;
    }
}
