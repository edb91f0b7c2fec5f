/*
 * Fills one card per hour with a two-digit hour label, a thickened progress bar and a "count SMS /
 * percent%" line. The list is given through setList, and getItemCount reports zero while it is
 * null, so binding waits until one is set.
 */
package fr.raltador.smscounter.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.raltador.smscounter.R;
import fr.raltador.smscounter.model.beans.HourBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class SmsByHourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HourBean> list;

    public SmsByHourAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_stats_hour, parent, false);

        return new HourViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HourBean hourBean = list.get(position);

        HourViewHolder viewHolder = (HourViewHolder) holder;

        /**
         * Binding Data
         */
        NumberFormat numberFormat = new DecimalFormat("00");

        viewHolder.getHourText().setText(numberFormat.format(hourBean.getHour()) + "h");
        viewHolder.getProgressBar().setProgress((int) Math.round(hourBean.getPercent()));
        // Stretches the bar to seven times its laid-out height; it is applied on every bind, so
        // recycled bars keep the same look.
        viewHolder.getProgressBar().setScaleY(7f);

        // An hour with count 5 and percent 12.345 reads "5 SMS / 12.35%"; a count of zero always
        // prints 0.00 whatever percent the bean holds. Number formatting follows the default
        // locale.
        viewHolder.getDetailText().setText(new StringBuilder()
                .append(hourBean.getCount())
                .append(" SMS")
                .append(" / ")
                .append(String.format("%.2f",
                (hourBean.getCount() == 0 ? 0 : hourBean.getPercent())))
                .append("%").toString());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * No change notification is sent here; the caller must refresh the RecyclerView for the new
     * list to show.
     */
    public void setList(List<HourBean> list) {
        this.list = list;
    }


    public class HourViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView hourText;
        private TextView detailText;


        public HourViewHolder(View v) {
            super(v);

            progressBar = (ProgressBar) v.findViewById(R.id.sms_hour_percent_progressbar);
            hourText = (TextView) v.findViewById(R.id.sms_hour_textview);
            detailText = (TextView) v.findViewById(R.id.sms_hour_detail_textview);
        }


        public TextView getHourText() {
            return hourText;
        }

        public TextView getDetailText() {
            return detailText;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }
    }
}
