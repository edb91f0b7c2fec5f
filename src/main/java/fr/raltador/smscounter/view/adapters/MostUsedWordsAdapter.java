/*
 * Fills one card per word with the word, its count, a progress bar and a percentage. The list
 * arrives through setList, and getItemCount reports zero while it is null, so nothing is bound
 * before a list is set. Each card's holder looks up its four views once, and onBindViewHolder
 * fills them from the word at the bound position.
 */
package fr.raltador.smscounter.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.raltador.smscounter.R;
import fr.raltador.smscounter.model.beans.WordBean;

import java.util.List;

public class MostUsedWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WordBean> list;


    public MostUsedWordsAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_stats_most_used_words, parent, false);

        return new MostUsedWordsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WordBean wordBean = list.get(position);

        // The cast holds because onCreateViewHolder only ever builds MostUsedWordsViewHolder.
        MostUsedWordsViewHolder viewHolder = (MostUsedWordsViewHolder) holder;
        viewHolder.getWordName().setText(wordBean.getWord());
        viewHolder.getWordCount().setText(String.valueOf(wordBean.getCount()));
        // The bar takes the percent rounded to a whole number while the text keeps two decimals:
        // 12.6 gives a bar at 13 and the text "12.60%". String.format follows the default locale,
        // so the decimal separator may be a comma.
        viewHolder.getProgressBar().setProgress((int) Math.round(wordBean.getPercent()));
        viewHolder.getPercent().setText(String.format("%.2f", wordBean.getPercent()) + "%");

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size(): 0;
    }

    /**
     * Only replaces the reference; the RecyclerView is not notified, so the caller must trigger a
     * refresh for a new list to appear.
     */
    public void setList(List<WordBean> list) {
        this.list = list;
    }


    public class MostUsedWordsViewHolder extends RecyclerView.ViewHolder {

        private TextView wordName;
        private TextView wordCount;
        private ProgressBar progressBar;
        private TextView percent;

        public MostUsedWordsViewHolder(View v) {
            super(v);

            wordName = (TextView) v.findViewById(R.id.most_used_words_word);
            wordCount = (TextView) v.findViewById(R.id.most_used_words_count);
            progressBar = (ProgressBar) v.findViewById(R.id.most_used_words_progressbar);
            percent = (TextView) v.findViewById(R.id.most_used_words_percent);
        }


        public TextView getWordName() {
            return wordName;
        }

        public TextView getWordCount() {
            return wordCount;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getPercent() {
            return percent;
        }
    }
}
