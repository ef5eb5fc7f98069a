package it.dorviza.adapters.abstracts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.interfaces.FlowManager;
import it.dorviza.interfaces.HeaderAdapter;
import it.dorviza.model.Link;
import it.dorviza.network.helper.RaiRadioConnectivityManager;
import it.evrinex.adapter.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe astratta per generalizzare l'utilizzo delle liste basate su recyclerview
 * Utilizza il concetto del delegation pattern in modo da rispettare il pilastro Do-not-repeat-yourself
 * All'interno della classe vengono implementati una lista di oggetti di tipo HolderType la quale elenca i diversi layout presenti all'interno della lista, inoltre vengono elencati i diversi oggetti del recyclerview
 * in modo da implementare la stessa logica per tutti gli oggetti
 *
 * @param <Input> tipo di input inserito nell'item di lista usato per settare la struttura della lista
 * @param <Output> tipo di output utilizzato per settare il contenuto all'interno degli oggetti
 */
public abstract class GenericAdapter<Input, Output> extends RecyclerView.Adapter<GenericViewHolder> implements HeaderAdapter {

    /**
     * Row kinds. getSectionHeaderPositionByItemPosition treats both header kinds as section
     * starts, while isHeader matches only STICKY_HEADER and isFloating matches only
     * FLOATING_HEADER.
     */
    private enum RowType{
        STICKY_HEADER,
        FLOATING_HEADER,
        NORMAL_ITEM,
    };

        /**
     * Lista interna di oggetti necessari per imprimere la struttura della view
     * */
    private Holders viewHolders;

    /**
     * flag utilizzato per sapere se il placeholder (cioe' l'oggetto utilizzato per
     * visualizzare il progress-bar di attesa per il caricamento) è stato aggiunto o non
     * */
    private boolean placeholderAdded;

    /**
     * listener utilizzato per segnalare alla piattaforma di aver cliccato su qualche item
     * */
    protected final FlowManager mListener;

    /**
     * costruttore di default in cui vengono inizializzati sia il listener che il default layout
     *
     * @param input oggetto input usato per settare il layout della lista
     * @param listener listener che raccoglie i flussi finale di interazione con la view
     * */

    public GenericAdapter(@NonNull Input input, FlowManager listener) {
        // Holders calls setPlaceholderItems here, inside the superclass constructor, so it runs
        // before the subclass's field initializers and constructor body.
        this.viewHolders = new Holders(input);
        this.mListener = listener;
    }

    protected RaiRadioConnectivityManager getConnectivityManager() {
        return RaiRadioApplication.getConnectivityManager();
    }

    /**
     * metodo che ricostruisce la composizione del layout in base all'input passato
     * */
    public final void setInput(@NonNull Input input) {
        // Every row and its stored position are replaced at once, hence the full refresh instead
        // of range notifications.
        this.viewHolders = new Holders(input);
        this.notifyDataSetChanged();
    }

    /**
     * metodo che consente di poter inserire placeholder
     *
     * @param placeHolders la lista dei placeholder che si possono inserire
     * @param position la posizione da cui inizializzare i placeholder
     * */
    protected final void insertPlaceHolders(List<HolderType> placeHolders, int position) {
        // Rows at and after position get their stored position shifted by the placeholder count.
        // The placeholders' own position fields must already be position, position + 1 and so on,
        // because every lookup goes by stored position.
        if(this.viewHolders != null) {
            this.viewHolders.insertPlaceHolderItems(placeHolders, position);
            this.notifyItemRangeInserted(position, placeHolders.size());
        }
    }

    /**
     * Metodo utilizzato per inserire il placeholder dell'app, cioe' l'oggetto utilizzato
     * tipicamente per evidenziare che si ha una lista ancora da scaricare
     * */
    public final void insertPlaceholder() {
        insertPlaceholder(null, R.layout.row_video_placeholder);
    }

    protected final void insertPlaceholder(int layout) {
        insertPlaceholder(null, layout);
    }

    /**
     * Metodo utilizzato per inserire il placeholder personalizzabile e non esclusiva dell'adapter
     * tipicamente per evidenziare che si ha una lista ancora da scaricare
     *
     * @param layout il layout dell'oggetto placeholder
     * */
    private void insertPlaceholder(Output output, int layout) {
        // placeholderAdded allows one placeholder at a time, and repeat calls do nothing until it
        // is removed. It is appended at the end with its stored position equal to the item count
        // before insertion, so with 5 rows it gets position 5.
        if(this.viewHolders != null && !placeholderAdded) {
            placeholderAdded = true;
            HolderType placeholder = new HolderType(getItemCount(), output , layout);
            this.viewHolders.insert(placeholder, this.viewHolders.size());
            notifyItemInserted(this.viewHolders.size() - 1);
        }
    }

    /**
     * metodo necessario per poter eliminare un oggetto dalla lista e di notificare l'eliminazione all'adapter
     *
     * @param position posizione da cui rimuovere l'oggetto dalla lista
     * */
    public void remove(int position) {
        // Holders.remove renumbers every remaining row to its list index.
        viewHolders.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * metodo utilizzato per rimuovere il placeholder dalla lista
     * */
    public final void removePlaceholder() {
        removePlaceholder(false);
    }

    /**
     * metodo utilizzato per rimuovere il placeholder dalla lista
     *
     * @param force flag utilizzato per rimuovere forzatamente l'ultimo oggetto della lista
     * */
    public final void removePlaceholder(boolean force) {
        // This evaluates as (placeholderAdded && viewHolders != null) || force, so force removes
        // the last row even when no placeholder is tracked.
        if(placeholderAdded && viewHolders!= null || force) {
            placeholderAdded = false;
            final int position = getItemCount() - 1;
            this.viewHolders.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * metodo utilizzato per poter creare il view holder che fungerà da riferimento all'oggetto implementato nel metodo {@link GenericAdapter#onBindViewHolder(GenericViewHolder, int, Object, int)}
     * */
    @Override
    public final GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the row position (see getItemViewType), so the inflated layout belongs to
        // the row whose stored position matches.
        return this.viewHolders.getViewHolder(parent, viewType);
    }

    /**
     * metodo utilizzato per poter modificare il layout della lista tramite l'item dell'output a seconda della posizione nel layout
     *
     * @param holder view holder usato per determinare l'oggetto da plasmare
     * @param position posizione dell'oggetto presente all'interno della lista
     * */

    @Override
    public final void onBindViewHolder(final GenericViewHolder holder, int position) {
        // Binding is skipped while Singleton.getInstance().getResponseConfigRai() is null, so the
        // view keeps whatever it showed before.
        if(holder != null && Singleton.getInstance().getResponseConfigRai() != null) {
            this.onBindViewHolder(holder, position, this.viewHolders.getItem(position), this.viewHolders.getLayout(position));
        }
    }

    /**
     * metodo utilizzato per poter spiegare la composizione interna utilizzata per spiegare la lista
     *
     * @param holder view holder utilizzato per identificare il tipo di oggetto che deve essere
     *               inserito per comporre l'insieme della lista
     * @param position posizione dell'oggetto all'interno della lista
     * @param item oggetto i quali contenuti interni vengono inseriti all'interno della lista
     * @param currentLayout layout relativo all'oggetto
     *
     * */
    protected abstract void onBindViewHolder(final GenericViewHolder holder, int position, @Nullable Output item, int currentLayout);

    /**
     * metodo utilizzato per restituire il numero di oggetti presenti all'interno della lista
     *
     * @return il numero di oggetti presenti all'interno della lista, altrimenti 0 nel caso in cui
     * non sia stata generata nessuna lista
     * */
    @Override
    public final int getItemCount() {
        return (viewHolders != null && viewHolders.size() > 0) ? viewHolders.size() : 0;
    }

    /**
     * Metodo da utilizzare quando vengono compilati oggetti i cui oggetti possiedono azioni di click
     * quali deeplink,link, open player etc.<br>
     * Il click viene delegato al {@link FlowManager}, se presente
     *
     * @param view view da cui si è scatenato il click
     * @param link link utilizzato per poter determinare la destinazione cliccata
     * */
    protected void openLink(View view, Link link) {
        if(mListener!= null) {
            mListener.openLink(view, link);
        }
    }

    /**
     * metodo che costruisce, a partire dall'input, la lista dei tipi di riga presenti all'interno della lista
     *
     * @param input oggetto input usato per settare la struttura della lista
     * @return la lista dei tipi di riga
     * */
    protected abstract List<HolderType> setPlaceholderItems(@NonNull Input input);

    /**
     * Items are read by stored position 0 to size - 1. Each row's position must match its index,
     * or getItem throws.
     */
    public List<Output> getItems(){
        List<Output> output = new ArrayList<>();
        for(int i = 0; i < this.viewHolders.size(); i++){
            output.add(this.viewHolders.getItem(i));
        }
        return output;
    }

    /**
     * Walks back from itemPosition, itself included, to the nearest sticky or floating header. For
     * rows [header, item, item], position 2 gives 0. Returns -1 when no header precedes it.
     */
    public final int getSectionHeaderPositionByItemPosition(int itemPosition) {
        for (int pos = itemPosition; pos >= 0; pos--)
            if (viewHolders.get(pos).getType() != RowType.NORMAL_ITEM)
                return pos;
        return -1;
    }

    @Override
    public final boolean isHeader(int itemPosition) {
        return viewHolders.get(itemPosition).getType() == RowType.STICKY_HEADER;
    }

    @Override
    public boolean isFloating(int position){
        return this.viewHolders!= null && viewHolders.get(position).getType() == RowType.FLOATING_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only at the position it was
        // created for, and onCreateViewHolder can find the layout by position.
        return position;
    }

    @Override
    public int getFloatingViewId(int position){
        // The row's layout resource doubles as the floating view id.
        return this.viewHolders.get(position).layout;
    }

    /**
     * One row: layout resource, optional item, and the position used by all lookups. Rows start as
     * NORMAL_ITEM until setHeader marks them sticky.
     */
    public final class HolderType{
        private int position;
        private final Output item;
        private final int layout;
        private RowType type;

        public HolderType(int position, Output item, int layout){
            this.position = position;
            this.item = item;
            this.layout = layout;
            this.type = RowType.NORMAL_ITEM;
        }

        public HolderType setHeader(){
            this.type = RowType.STICKY_HEADER;
            return this;
        }

        public void setPosition(int position){
            this.position = position;
        }

        public RowType getType() {
            return type;
        }
    }

    /**
     * Rows in display order. getLayout, getItem and getViewHolder search by each row's stored
     * position field, not by list index, so those fields must stay in step with the list.
     */
    private final class Holders{
        private final List<HolderType> internalViewHolder;
        Holders(@NonNull Input input) {
            // The returned list is modified directly by insert, remove and addAll, so
            // setPlaceholderItems must return a mutable list.
            this.internalViewHolder = setPlaceholderItems(input);
        }

        void insert(HolderType type, int index) {
            this.internalViewHolder.add(index, type);
        }

        int size(){
            return this.internalViewHolder.size();
        }

        int getLayout(int position){
            for (HolderType holder : this.internalViewHolder) {
                    if (holder.position == position) {
                        return holder.layout;
                    }
            }

            throw new RuntimeException("view holder non gestito");
        }

        void insertPlaceHolderItems(List<HolderType> placeHolders, int position) {
            // oldSize is read before addAll, so only rows already present are shifted. Inserting 2
            // placeholders at 3 moves the row at 3 to position 5.
            int oldSize = getItemCount();
            int placeholderSize = placeHolders.size();
            for (int i = position; i < oldSize; i++) {
                HolderType type = this.get(i);
                type.setPosition(type.position + placeholderSize);
            }
            this.internalViewHolder.addAll(position, placeHolders);
        }

        GenericViewHolder getViewHolder(ViewGroup parent, int viewType){
            for (HolderType holder : this.internalViewHolder) {
                if (holder.position == viewType) {
                        return new GenericViewHolder(LayoutInflater.from(parent.getContext()).inflate(holder.layout, parent, false));
                }

            }

            throw new RuntimeException("view holder non gestito");
        }

        HolderType get(int position) {
            return this.internalViewHolder.get(position);
        }

        Output getItem(int position){
            for (HolderType holder : this.internalViewHolder) {
                    if (holder.position == position) {
                        return holder.item;
                    }
            }
            throw new RuntimeException("view holder non gestito");
        }

        private void remove(int position) {
            this.internalViewHolder.remove(position);
            // Renumbering after removal keeps every stored position equal to its list index.
            for (int i = 0; i < this.internalViewHolder.size(); i++) {
                this.internalViewHolder.get(i).setPosition(i);
            }
        }
    }
}
