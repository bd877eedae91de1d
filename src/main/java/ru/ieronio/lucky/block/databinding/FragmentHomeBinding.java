package ru.ieronio.lucky.block.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.ieronio.lucky.block.R;

/**
 * View binding of fragment_home, written by hand as no build plugin generates it here.
 */
public final class FragmentHomeBinding {

    public final View root;
    public final RecyclerView homeRecycler;

    private FragmentHomeBinding(View root) {
        this.root = root;
        // An id missing from the layout leaves this field null.
        homeRecycler = root.findViewById(R.id.homeRecycler);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped; the caller attaches root.
        return new FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, null, false));
    }
}
