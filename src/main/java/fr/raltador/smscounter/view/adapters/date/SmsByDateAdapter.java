/*
 * Lists date statistics cards followed by a single "see more" button row. VOs whose hidden flag is
 * set are skipped: only visible VOs occupy positions, getItemViewType gives date cards to
 * positions below the visible count and the button to the one after, and getItemCount adds that
 * button row unless the list is empty. Tapping a card's header flips the VO's closed flag and
 * rebinds every row, collapsing or expanding its details. Clicks on the button and on a day card's
 * words link are forwarded to an optional delegate set through setDelegate.
 */
package fr.raltador.smscounter.view.adapters.date;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.raltador.smscounter.R;

import java.util.List;

public class SmsByDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller: addVOList appends into this same list, so it must be mutable, and
     * header taps write their toggles back into its VOs.
     */
    private List<SmsByDateVO> dataList;
    private Context context;

    private ISmsByDateDelegate delegate;

    /**
     * The two values only need to differ; onCreateViewHolder treats any type other than
     * DATE_VIEW_TYPE as the button row.
     */
    private final int DATE_VIEW_TYPE = 1;
    private final int NEXT_VIEW_TYPE = 2;


    public SmsByDateAdapter(List<SmsByDateVO> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView; notifyDataSetChanged or similar must follow for the new
     * rows and the moved button to show.
     */
    public void addVOList(List<SmsByDateVO> list) {
        dataList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View v;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == DATE_VIEW_TYPE) {
            v = layoutInflater.inflate(R.layout.cardview_stats_date, parent, false);

            viewHolder = new DateViewHolder(v);
        } else {
            v = layoutInflater.inflate(R.layout.cardview_btn_more, parent, false);

            viewHolder = new NextViewHolder(v);
        }

        return viewHolder;
    }

    /**
     * Maps an adapter position to the n-th VO whose hidden flag is clear, walking the list from
     * the start on each call. With [A shown, B hidden, C shown], position 1 returns C. It returns
     * null when there are fewer visible items, which cannot happen for date cards because
     * getItemViewType only assigns DATE_VIEW_TYPE below the visible count.
     */
    private SmsByDateVO getItemPosition(int position) {
        int nb = 0;
        for (SmsByDateVO vo : dataList) {
            if (!vo.isIndicViewHidden()){
                if (nb == position){
                    return vo;
                }
                nb++;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class picks the branch; it agrees with getItemViewType because RecyclerView
        // builds and reuses holders per view type.
        if (holder instanceof DateViewHolder) {
            final DateViewHolder dateViewHolder = (DateViewHolder) holder;

            final SmsByDateVO vo = getItemPosition(position);

            dateViewHolder.getTextTitle().setText(vo.getTitle());
            dateViewHolder.getTextSent().setText(String.valueOf(vo.getCountSend() + " " + context.getString(R.string.sent_sms)));

            dateViewHolder.getTextReceived().setText(String.valueOf(vo.getCountReceived()
                    + " "
                    + context.getString(R.string.received_sms)));

            dateViewHolder.getNumberReceived()
                    .setText(context.getString(R.string.str_from)
                            + " " + String.valueOf(vo.getNumberContactReceived()) + " " +
                            context.getString(R.string.str_contacts));

            dateViewHolder.getNumberSent()
                    .setText(context.getString(R.string.str_to)
                            + " "
                            + String.valueOf(vo.getNumberContactSend())
                            + " "
                            + context.getString(R.string.str_contacts));

            dateViewHolder.getTotalCharReceived().setText(
                    context.getString(R.string.str_total) + " " + vo.getLengthMessageReceived());

            dateViewHolder.getAverageCharReceived().setText(context.getString(R.string.str_average) + " " + vo.getAverageLengthMessageReceived() + " " + context.getString(R.string.str_caract));

            dateViewHolder.getTotalCharSend().setText(context.getString(R.string.str_total) + " "
                    + vo.getLengthMessageSend());

            dateViewHolder.getAverageCharSend().setText(context.getString(R.string.str_average) + " "
                    + vo.getAverageLengthMessageSend() + " " + context.getString(R.string.str_caract));

            dateViewHolder.getPhonePopularSend().setText(context.getString(R.string.str_popular)
                    + " "
                    + vo.getPhonePopularSend());

            dateViewHolder.getPhonePopularReceived().setText(context.getString(R.string.str_popular)
                    + " "
                    + vo.getPhonePopularReceived());

            // Both branches are needed because holders are recycled: a card reused from a closed
            // VO would otherwise stay collapsed.
            if (vo.isIndicClosed()) {
                dateViewHolder.getInfosContainer().setVisibility(View.GONE);
            } else {
                dateViewHolder.getInfosContainer().setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind so a recycled card toggles the VO it now shows.
            // The flag lives in the VO, so the state survives scrolling, and notifyDataSetChanged
            // rebinds every row to apply it.
            dateViewHolder.getDateContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vo.setIndicClosed(!vo.isIndicClosed());
                    notifyDataSetChanged();
                }
            });

            // A null statType fails this equals test, so such rows hide the link.
            if (EnumStats.STATS_BY_DAYS.equals(vo.getStatType())) {
                dateViewHolder.getLinkMostUsedWords().setVisibility(View.VISIBLE);
                dateViewHolder.getLinkMostUsedWords().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            // The VO title is passed as the date argument.
                            delegate.onClickMostUsedWordsLink(vo.getTitle());
                        }
                    }
                });
            } else {
                dateViewHolder.getLinkMostUsedWords().setVisibility(View.GONE);
            }

        } else {
            NextViewHolder nextViewHolder = (NextViewHolder) holder;
            // Each tap is dropped silently while no delegate is set.
            nextViewHolder.getButtonSeeMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onclickStatsWidgetSeeMoreButton();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to visibleCount-1 are date cards, and position visibleCount is the button.
        return position < getCountItemVisible() ? DATE_VIEW_TYPE : NEXT_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the button, while a non-empty list whose items are
        // all hidden still shows the lone button. With three VOs, one hidden, this gives 2 + 1 = 3
        // rows.
        return dataList.size() == 0 ? 0 : (getCountItemVisible() + 1);
    }

    public void setDelegate(ISmsByDateDelegate delegate) {
        this.delegate = delegate;
    }

    public List<SmsByDateVO> getDataList() {
        return dataList;
    }

    /**
     * Returns the number of visible items.
     */
    private int getCountItemVisible() {
        // Must use the same filter as getItemPosition, or positions would map to the wrong VOs;
        // the list is recounted in full on every call.
        int nb = 0;

        for (SmsByDateVO vo : dataList) {
            if (!vo.isIndicViewHidden()) {
                nb++;
            }
        }
        return nb;
    }

    private class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView textTitle, textSent, textReceived, numberReceived, numberSent;
        private TextView totalCharReceived, averageCharReceived, totalCharSend, averageCharSend, phonePopularSend, phonePopularReceived;
        private LinearLayout dateContainer, infosContainer;

        private View rootView;

        private TextView linkMostUsedWords;

        /**
         * Looks up every view once when the card is inflated; later bindings reuse these
         * references.
         */
        public DateViewHolder(View view) {
            super(view);

            textTitle = (TextView) view.findViewById(R.id.title);
            textSent = (TextView) view.findViewById(R.id.count_sent);
            textReceived = (TextView) view.findViewById(R.id.count_received);
            numberReceived = (TextView) view.findViewById(R.id.contacts_received);
            numberSent = (TextView) view.findViewById(R.id.contacts_sent);
            totalCharReceived = (TextView) view.findViewById(R.id.total_received_char);
            averageCharReceived = (TextView) view.findViewById(R.id.average_received_char);
            totalCharSend = (TextView) view.findViewById(R.id.total_send_char);
            averageCharSend = (TextView) view.findViewById(R.id.average_send_char);
            phonePopularSend = (TextView) view.findViewById(R.id.popular_send);
            phonePopularReceived = (TextView) view.findViewById(R.id.popular_received);
            dateContainer = (LinearLayout) view.findViewById(R.id.date_container);
            infosContainer = (LinearLayout) view.findViewById(R.id.container_stats_details);
            rootView = view.findViewById(R.id.cardview_stat_date);
            linkMostUsedWords = (TextView) view.findViewById(R.id.stat_date_most_used_word_link);
        }

        public TextView getTextTitle() {
            return textTitle;
        }

        public TextView getTextSent() {
            return textSent;
        }

        public TextView getTextReceived() {
            return textReceived;
        }

        public TextView getNumberReceived() {
            return numberReceived;
        }

        public TextView getNumberSent() {
            return numberSent;
        }

        public TextView getTotalCharReceived() {
            return totalCharReceived;
        }

        public TextView getAverageCharReceived() {
            return averageCharReceived;
        }

        public TextView getTotalCharSend() {
            return totalCharSend;
        }

        public TextView getAverageCharSend() {
            return averageCharSend;
        }

        public TextView getPhonePopularSend() {
            return phonePopularSend;
        }

        public TextView getPhonePopularReceived() {
            return phonePopularReceived;
        }

        public LinearLayout getDateContainer() {
            return dateContainer;
        }

        public LinearLayout getInfosContainer() {
            return infosContainer;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getLinkMostUsedWords() {
            return linkMostUsedWords;
        }
    }

    private class NextViewHolder extends RecyclerView.ViewHolder {

        private Button buttonSeeMore;

        public NextViewHolder(View v) {
            super(v);
            buttonSeeMore = (Button) v.findViewById(R.id.see_more);
        }

        public Button getButtonSeeMore() {
            return buttonSeeMore;
        }
    }
}
