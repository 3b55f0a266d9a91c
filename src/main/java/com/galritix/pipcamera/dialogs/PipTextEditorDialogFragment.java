package com.galritix.pipcamera.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galritix.pipcamera.R;

/**
 * Full-screen dialog for typing a text and picking its colour from a row of swatches. Done hands
 * the text and colour to the TextEditor; an empty text hands nothing.
 */
public class PipTextEditorDialogFragment extends DialogFragment {
    public static final String TAG = PipTextEditorDialogFragment.class.getSimpleName();
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    private EditText mAddTextEditText;
    private int mColorCode = COLORS[0];
    private TextEditor mTextEditor;

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    public static PipTextEditorDialogFragment show(AppCompatActivity appCompatActivity) {
        PipTextEditorDialogFragment fragment = new PipTextEditorDialogFragment();
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAddTextEditText = view.findViewById(R.id.add_text_edit_text);
        TextView addTextDoneTextView = view.findViewById(R.id.add_text_done_tv);
        RecyclerView colorPickerRecyclerView = view.findViewById(R.id.add_text_color_picker_recycler_view);

        colorPickerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorPickerRecyclerView.setHasFixedSize(true);
        colorPickerRecyclerView.setAdapter(new ColorPickerAdapter(new OnColorPickerClickListener() {
            @Override
            public void onColorPickerClick(int colorCode) {
                mColorCode = colorCode;
                mAddTextEditText.setTextColor(colorCode);
            }
        }));
        mAddTextEditText.setTextColor(mColorCode);
        mAddTextEditText.requestFocus();

        addTextDoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dismiss();
                String inputText = mAddTextEditText.getText().toString();
                if (!TextUtils.isEmpty(inputText) && mTextEditor != null) {
                    mTextEditor.onDone(inputText, mColorCode);
                }
            }
        });
    }

    private interface OnColorPickerClickListener {
        void onColorPickerClick(int colorCode);
    }

    /**
     * The row of colour swatches; a tap reports the swatch's colour.
     */
    private static class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {
        private final OnColorPickerClickListener mOnColorPickerClickListener;

        ColorPickerAdapter(OnColorPickerClickListener onColorPickerClickListener) {
            mOnColorPickerClickListener = onColorPickerClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_picker_item_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.colorPickerView.setBackgroundColor(COLORS[position]);
            holder.colorPickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnColorPickerClickListener.onColorPickerClick(COLORS[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            View colorPickerView;

            ViewHolder(View itemView) {
                super(itemView);
                colorPickerView = itemView.findViewById(R.id.color_picker_view);
            }
        }
    }
}
