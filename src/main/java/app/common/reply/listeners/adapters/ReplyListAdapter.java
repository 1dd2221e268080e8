/*
 * Shows a list of ready-made reply strings. Tapping a row copies its text into the static reply
 * input of the group reply screen, where the user can edit and save it.
 */
package app.common.reply.listeners.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.watomatic.activity.GroupWhatsappAutoReplyActivity;

import java.util.ArrayList;

import reply.app.whatsapp.messenger.autoreply.R;

public class ReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<String> replies;

    /**
     * The context is not kept. The list is held by reference, not copied.
     */
    public ReplyListAdapter(Context context, ArrayList<String> replies) {
        this.replies = replies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below needs the root of item_reply to be a TextView.
        String reply = replies.get(position);
        ((TextView) holder.itemView).setText(reply);
        // The lambda captures this row's string, so a recycled holder gets a new listener with its
        // new text on each bind.
        holder.itemView.setOnClickListener(view -> GroupWhatsappAutoReplyActivity.autoReplyInput.setText(reply));
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }
}
