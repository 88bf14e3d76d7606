/*
 * Binds the topic strings to chip views and highlights the chosen ones. A chip counts as chosen
 * when it equals selectedTopic or is in the adapter's own selectedTopics list. When fromUpload is
 * set, a tap moves the highlight from the old topic to the new one; otherwise a tap toggles the
 * chip. In both cases the activity's callback gets the topic text 100 ms later.
 */
package com.torrarix.witze.app.Upload;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.R;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    // Variables
    private final ReturnInterfaces.onSuccessString onSuccessString;
    private final String[] topics;
    String selectedTopic;
    Activity activity;
    Handler handler = new Handler();
    ArrayList<String> selectedTopics = new ArrayList<>();
    private final Boolean fromUpload;

    public TopicAdapter(Activity activity, String selectedTopic, Boolean fromUpload, String[] topics, ReturnInterfaces.onSuccessString onSuccessString) {
        this.topics = topics;
        this.onSuccessString = onSuccessString;
        this.fromUpload = fromUpload;
        this.activity = activity;
        this.selectedTopic = selectedTopic;

    }

    // Use a ViewHolder class to hold references to the views for each item in the RecyclerView
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so that binding does not search the layout again.
         */
        TextView topicTextView;

        public TopicViewHolder(View itemView) {
            super(itemView);

            topicTextView = itemView.findViewById(R.id.topicTextView);
        }

    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the item_topic.xml layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        // Bind data to the views in the item_topic.xml layout
        String currentTopic = topics[position];
        holder.topicTextView.setText(currentTopic);
        // The background is set on every bind, so a recycled view always matches its topic's state.
        if (currentTopic.equals(selectedTopic) || selectedTopics.contains(currentTopic)) {
            holder.topicTextView.setBackground(activity.getResources().getDrawable(R.drawable.roundedbutton_app_color));
        } else {
            holder.topicTextView.setBackground(activity.getResources().getDrawable(R.drawable.roundedbutton_app_light_color));
        }
        holder.itemView.setOnClickListener(v -> {
            if (fromUpload) {
                // notifyItemChanged only schedules a rebind. By the time it runs, selectedTopic
                // already holds the new topic, so the old chip is redrawn light.
                if (!selectedTopic.isEmpty()) {
                    for (int i = 0; i < topics.length; i++) {
                        if (topics[i].equals(selectedTopic)) {
                            notifyItemChanged(i);
                            selectedTopics.remove(selectedTopic);
                            selectedTopic = "";
                            break;
                        }
                    }
                }
                selectedTopic = currentTopic;
                // The clicked chip is highlighted directly after 100 ms, alongside the callback,
                // instead of waiting for a rebind.
                handler.postDelayed(() -> {
                    holder.topicTextView.setBackground(activity.getResources().getDrawable(R.drawable.roundedbutton_app_color));
                }, 100);
                // Passes the holder's text, which this bind set to currentTopic.
                handler.postDelayed(() -> onSuccessString.onSuccessString(holder.topicTextView.getText().toString()), 100);
            } else {
                // Toggling updates the background at once, so the chip matches the list without a
                // rebind.
                if (selectedTopics.contains(currentTopic)) {
                    selectedTopics.remove(currentTopic);
                    holder.topicTextView.setBackground(activity.getResources().getDrawable(R.drawable.roundedbutton_app_light_color));
                } else {
                    selectedTopics.add(currentTopic);
                    holder.topicTextView.setBackground(activity.getResources().getDrawable(R.drawable.roundedbutton_app_color));
                }
                handler.postDelayed(() -> {
                    onSuccessString.onSuccessString(holder.topicTextView.getText().toString());
                }, 100);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One chip per array entry.
        return topics.length;
    }

}
