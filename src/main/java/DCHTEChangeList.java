import java.util.ArrayList;

/**
A list of DCHTextEditor's whose "changed" state
can be set for all of them at once.
*/
public class DCHTEChangeList {
	/**
	 * Holds only DCHTextEditor entries, since mark() casts each one. add() accepts duplicates.
	 */
	ArrayList ul;

	public DCHTEChangeList(int howmany) {
		// howmany is only the initial capacity, not a limit.
		ul = new ArrayList(howmany);
	}
	public DCHTEChangeList() {
		this(10);
	}

	/**
	Add a new DCHTextEditor to our list.
	@see #remove
	@see #removeAll
	*/
	public void add(DCHTextEditor dte) {
		ul.add(dte);
	}
	/**
	Remove a DCHTextEditor from our list.
	@see #add
	@see #removeAll
	*/
	public void remove(DCHTextEditor dte) {
		// Drops the first entry equal to dte; any further duplicates stay.
		ul.remove(dte);
	}
	/**
	Remove all DCHTextEditor's from our list.
	@see #add
	@see #remove
	*/
	public void removeAll() {
		ul.clear();
	}

	private void mark(boolean newState) {
		for (int i=0;i<ul.size();i++) {
			DCHTextEditor dte = (DCHTextEditor)ul.get(i);
			// Every entry, duplicates included, receives the same state.
			dte.setChanged(newState);
		}
	}
	/**
	Mark all the DCHTextEditors in our list
	as being saved (not changed).
	*/
	public void markAsSaved() {
		mark(false);
	}
	/**
	Mark all the DCHTextEditor's in our list as having unsaved changes.
	*/
	public void markAsUnSaved() {
		mark(true);
	}


}
