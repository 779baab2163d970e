/*
 * Fragment base with a helper that launches the given activity class by explicit Intent.
 */
package com.velrivio.createringtone.ringtonemaker.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }
}
