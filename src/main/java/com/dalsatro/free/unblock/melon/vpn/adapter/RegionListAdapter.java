/*
 * Shows a list of Country entries as rows with a display name and a flag, and reports the tapped
 * Country to a RegionSelectListener. Callers first pass a list to setRegions, which copies it and
 * refreshes the view, and may then call sortRegions to order it by code. Until setRegions runs the
 * list is null and the adapter reports zero rows. Each row has its own view type and uses its
 * position as its id. onBindViewHolder maps a known lowercase code to a name and a flag drawable,
 * and falls back to the bare code.
 */
package com.dalsatro.free.unblock.melon.vpn.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import dalsatro.free.unblock.melon.vpn.R;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {
    /**
     * Null until setRegions runs; afterwards it is the adapter's own ArrayList, so later changes
     * to the caller's list do not show here.
     */
    private List<Country> countries;
    /**
     * Receives the Country of each tapped row.
     */
    private RegionSelectListener listener;

    public RegionListAdapter(RegionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only rebinds a
     * holder at the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is the position, not anything from the Country, so after sortRegions the same id can
     * name a different Country.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to parent itself.
     */
    @Override
    public RegionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.region_list_item, parent, false);
        return new RegionListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RegionListAdapter.ViewHolder holder, final int position) {
        // Rows whose Country has a null code are left as inflated: no text, no flag and no click
        // handler.
        if (countries.get(position).getCountry() != null) {
            // The tapped Country is looked up through holder.getAdapterPosition() at click time,
            // not through the position captured here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRegionSelected(countries.get(holder.getAdapterPosition()));
                }
            });
            // Codes are matched exactly and case-sensitively, so "NO" matches nothing. A code
            // outside this list shows the code alone, with no flag. A match shows the name with
            // the code, e.g. "Norway(no)".
            if (TextUtils.equals(countries.get(position).getCountry(), "no")) {
                holder.regionTitle.setText("Norway(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.no);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "ru")) {
                holder.regionTitle.setText("Russia(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.ru);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "in")) {
                holder.regionTitle.setText("India(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.in);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "jp")) {
                holder.regionTitle.setText("Japan(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.jp);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "dk")) {
                holder.regionTitle.setText("Denmark(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.dk);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "mx")) {
                holder.regionTitle.setText("Mexico(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.mx);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "it")) {
                holder.regionTitle.setText("Italy(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.it);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "fr")) {
                holder.regionTitle.setText("France(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.fr);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "ua")) {
                holder.regionTitle.setText("Ukraine(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.ua);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "es")) {
                holder.regionTitle.setText("Spain(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.es);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "br")) {
                holder.regionTitle.setText("Brazil(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.br);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "se")) {
                holder.regionTitle.setText("Sweden(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.se);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "au")) {
                holder.regionTitle.setText("Australia(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.au);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "sg")) {
                holder.regionTitle.setText("Singapore(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.sg);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "cz")) {
                holder.regionTitle.setText("Czechia(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.cz);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "gb")) {
                holder.regionTitle.setText("Great Britain(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.gb);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "ie")) {
                holder.regionTitle.setText("Ireland(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.ie);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "ca")) {
                holder.regionTitle.setText("Canada(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.ca);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "nl")) {
                holder.regionTitle.setText("Netherlands(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.nl);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "us")) {
                holder.regionTitle.setText("America(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.us);
            } else if (TextUtils.equals(countries.get(position).getCountry(), "tr")) {
                holder.regionTitle.setText("Turkey(" + countries.get(position).getCountry() + ")");
                holder.image.setImageResource(R.drawable.tr);
            } else {
                holder.regionTitle.setText(countries.get(position).getCountry());
                holder.image.setImageDrawable(null);
            }
        }
    }

    /**
     * Sorts the stored list in place with String.compareTo on the codes, so the order follows the
     * code rather than the shown name, and is case-sensitive: 'us' (America) lands after 'tr'
     * (Turkey), and [us, au, gb] becomes [au, gb, us]. setRegions must have run and every code
     * must be non-null, or this throws NullPointerException. notifyDataSetChanged then rebinds
     * every row.
     */
    public void sortRegions() {
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country o1, Country o2) {
                return o1.getCountry().compareTo(o2.getCountry());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Zero while the list is null, so the adapter can be attached to a RecyclerView before any
     * data arrives.
     */
    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    /**
     * Builds a fresh ArrayList, adds a new Country at index 0, appends every given Country, then
     * removes index 0. The result holds just the given countries in their order, e.g. [au, us]
     * becomes [new Country(), au, us] and then [au, us]. A null list makes addAll throw
     * NullPointerException.
     */
    public void setRegions(List<Country> countries, String srchStr, boolean sorted) {
        this.countries = new ArrayList<>();
        this.countries.add(new Country());
        this.countries.addAll(countries);
        this.countries.remove(0);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's title, flag and signal views. ButterKnife.bind in the constructor fills the
     * three fields from itemView by their ids, so they are set before onBindViewHolder uses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.region_title)
        TextView regionTitle;
        @BindView(R.id.flag)
        ImageView image;
        @BindView(R.id.signal)
        ImageView signal;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owner of the list. A row's click handler calls it on the main thread with
     * the Country at that row's current adapter position.
     */
    public interface RegionSelectListener {
        void onRegionSelected(Country country);
    }
}
