/*
 * Shows a bottom sheet with a title and a list of options; tapping an option closes the sheet and
 * hands its URL to YCUrlResolver. newInstance packs the title and options into the arguments
 * bundle, and setupDialog reads them back, inflates the layout and builds an Adapter with the
 * fragment as listener. Each Holder shows one option's title and forwards taps to that listener,
 * so selection flows from the row click back to optionSelected on the fragment.
 */
package com.belravel.nba.mobile.media;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.nba.mobile.media.data.MediaMultiSelectOption;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.List;

public class MediaMultiTypeSelectionBottomSheetDialogFragment extends BottomSheetDialogFragment
    implements MediaOptionSelected
{
    private RecyclerView list;

    public static final String FRAGMENT_TAG = "MediaOptionSheet";

    private static final String TITLE_ARG = "TITLE ARG";
    private static final String OPTION_ARG = "OPTIONS ARG";


    /**
     * The framework recreates fragments through a public no-argument constructor, so all data has
     * to travel in the arguments bundle rather than constructor parameters.
     */
    public MediaMultiTypeSelectionBottomSheetDialogFragment() {  }


    /**
     * The options go in with putSerializable, so each MediaMultiSelectOption has to be
     * serializable for the bundle to be saved and restored.
     */
    public static MediaMultiTypeSelectionBottomSheetDialogFragment newInstance(String title, ArrayList<MediaMultiSelectOption> options)
    {
        MediaMultiTypeSelectionBottomSheetDialogFragment fragment = new MediaMultiTypeSelectionBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putSerializable(OPTION_ARG, options);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setupDialog(Dialog dialog, int style)
    {
        // The sheet's content is built here rather than in onCreateView, and it is set on the
        // dialog at the end of this method.
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.media_type_selection_dialog, null);

        TextView title = (TextView)contentView.findViewById(R.id.media_type_sel_dialog_title);
        title.setText(getArguments().getString(TITLE_ARG));
        list = (RecyclerView)contentView.findViewById(R.id.media_type_sel_dialog_list);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        list.setLayoutManager(manager);
        // Reads back the same list newInstance stored; the cast is unchecked, so only an ArrayList
        // of options may be put under OPTION_ARG.
        Adapter adapter = new Adapter((ArrayList<MediaMultiSelectOption>)getArguments().getSerializable(OPTION_ARG), this);
        list.setAdapter(adapter);

        dialog.setContentView(contentView);
    }


    @Override
    public void optionSelected(MediaMultiSelectOption option)
    {
        // The sheet is dismissed first, then the chosen URL is resolved using the fragment's
        // context.
        dismiss();
        YCUrlResolver.get().resolveUrl(option.url, getContext());
    }



    /**
     * Every holder it creates receives the same listener, which is the fragment.
     */
    private static class Adapter extends RecyclerView.Adapter<Bindable<MediaMultiSelectOption>>
    {
        private List<MediaMultiSelectOption> items;
        private MediaOptionSelected listener;

        public Adapter(ArrayList<MediaMultiSelectOption> items, MediaOptionSelected listener)
        {
            this.items = items;
            this.listener = listener;
        }


        @Override
        public Bindable<MediaMultiSelectOption> onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_type_selection_item, parent, false);
            return new Holder(view, listener);
        }


        @Override
        public void onBindViewHolder(Bindable<MediaMultiSelectOption> viewHolder, int position)
        {
            // Binding sets both the text and the click target, so a recycled holder always reports
            // the option now at its position.
            viewHolder.bind(items.get(position));
        }



        @Override
        public int getItemCount()
        {
            return items.size();
        }
    }



    private static class Holder extends Bindable<MediaMultiSelectOption>
    {
        TextView textView;
        MediaOptionSelected listener;

        public Holder(View view, MediaOptionSelected listener)
        {
            super(view);
            this.textView = (TextView)view.findViewById(R.id.media_type_sel_item_txt);
            this.listener = listener;
        }

        @Override
        public void bind(final MediaMultiSelectOption option)
        {
            textView.setText(option.title);
            // Only the text view is clickable, so taps outside it on the row do nothing.
            textView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    listener.optionSelected(option);
                }});
        }
    }
}
