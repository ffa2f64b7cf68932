/*
 * Shows a list of Certification entries, each row bound through CertificationRatingBaseBinding to
 * the certification_report_list layout. Binding hands the whole Certification to the layout's
 * data-binding variable and also sets the row's rating bar from its value.
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CertificationRatingBaseBinding;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.Certification;

import java.util.List;

/**
 * A [RecyclerView.Adapter] class.
 */
public final class CertificationAdapter extends RecyclerView.Adapter<CertificationAdapter.CertificationViewHolder> {
    public final Context context;
    public final List<Certification> certifications;

    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and binding read whatever
     * that list currently holds.
     */
    public CertificationAdapter(Context context, List<Certification> certification) {
        this.context = context;
        this.certifications = certification;
    }

    @NonNull
    @Override
    public CertificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        CertificationRatingBaseBinding view = (CertificationRatingBaseBinding) DataBindingUtil.inflate(inflater,
                R.layout.certification_report_list,
                parent,
                false,
                DataBindingUtil.getDefaultComponent());
        return new CertificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CertificationViewHolder holder, int position) {
        holder.binding.setCertification(certifications.get(position));
        // The bar's rating is set directly from getValue, in addition to handing the whole
        // Certification to the binding.
        holder.binding.ratingBar.setRating(certifications.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return certifications.size();
    }

    public static final class CertificationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the row's binding so onBindViewHolder can reach its variable and views without
         * findViewById.
         */
        public CertificationRatingBaseBinding binding;

        public CertificationViewHolder(@NonNull CertificationRatingBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
