/*
 * Binds Review objects from a list held by reference into review_row. Each row shows the author
 * name, the relative time text and the review text, and sets the rating bar from the rating
 * string. Rows have no click handling.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;

import app.model.Review;

/**
 * Shows the reviews of a place: author, rating, when it was written and its text.
 */
public final class ReviewsAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed, so changes by the caller show once the adapter is notified.
     */
    ArrayList<Review> items;

    public ReviewsAdapter(ArrayList<Review> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.review_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder rholder, final int position) {
        ReviewViewHolder holder = (ReviewViewHolder) rholder;
        // Text fields are shown as they arrive. The rating must parse as a float: "4" gives 4.0
        // stars, while null or a non-numeric string throws.
        Review review = items.get(position);
        holder.authorText.setText(review.authorName);
        holder.timeText.setText(review.relativeTimeDescription);
        holder.reviewText.setText(review.text);
        // The service sends the rating as a number, kept here as its text.
        holder.ratingBar.setRating(Float.parseFloat(review.rating));
    }

    public final class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView authorText;
        TextView timeText;
        TextView reviewText;
        RatingBar ratingBar;

        /**
         * review_row must contain all four ids looked up below.
         */
        public ReviewViewHolder(View view) {
            super(view);
            authorText = view.findViewById(R.id.txt_author);
            timeText = view.findViewById(R.id.txt_time);
            reviewText = view.findViewById(R.id.txt_review);
            ratingBar = view.findViewById(R.id.rating_review);
        }
    }
}
