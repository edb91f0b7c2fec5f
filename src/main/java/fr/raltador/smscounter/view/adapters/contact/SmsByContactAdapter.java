/*
 * Fills one card per contact with the name, a localized message-count string, a progress bar and a
 * percentage, reading SmsByContactVO items. The list comes from the constructor and can be swapped
 * with setList; getItemCount calls size on it directly, so it must never be null. Typing the
 * adapter on DataViewHolder lets onBindViewHolder use the holder without a cast.
 */
package fr.raltador.smscounter.view.adapters.contact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.raltador.smscounter.R;

import java.util.ArrayList;
import java.util.List;

public class SmsByContactAdapter extends RecyclerView.Adapter<SmsByContactAdapter.DataViewHolder> {

    private List<SmsByContactVO> list;

    /**
     * Needed to resolve the message-count string resource during binding.
     */
    private Context context;

    public SmsByContactAdapter(ArrayList<SmsByContactVO> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cardview_stats_contact, parent, false);

        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {

        SmsByContactVO vo = list.get(position);

        holder.getContactName().setText(vo.getContactName());

        // The count is passed as a format argument to the string resource, so the wording around
        // the number comes from that resource.
        holder.getSmsCount().setText(
                context.getString(
                R.string.sms_contact_nb_sms_string, vo.getNbSms()));

        // Bar and text differ in precision: a percent of 33.333 gives a bar at 33 and the text
        // "33.33%".
        holder.getProgressBar().setProgress((int) Math.round(vo.getPercent()));
        holder.getPercent().setText(String.format("%.2f", vo.getPercent()) + "%");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the reference only; the RecyclerView is not notified, so the caller must refresh
     * it.
     */
    public void setList(List<SmsByContactVO> list) {
        this.list = list;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        private TextView contactName;
        private TextView smsCount;
        private ProgressBar progressBar;
        private TextView percent;

        public DataViewHolder(View v) {
            super(v);

            contactName = (TextView) v.findViewById(R.id.sms_contact_contact_name_textview);

            smsCount = (TextView) v.findViewById(R.id.sms_contact_nb_sms_textview);

            progressBar = (ProgressBar) v.findViewById(R.id.sms_contact_percent_progressbar);

            percent = (TextView) v.findViewById(R.id.sms_contact_percent_textview);

        }

        public TextView getContactName() {
            return contactName;
        }

        public TextView getSmsCount() {
            return smsCount;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getPercent() {
            return percent;
        }
    }
}
