/**
 * Runnable that moves the caret of the bookmark list's mtv component to the position cp stored in
 * the list handler, logging cp first.
 */
class MageworldJournal$48 implements Runnable {
	    private final MageworldJournal.BookmarkList.ListHandler listHandler;
	    MageworldJournal$48(MageworldJournal.BookmarkList.ListHandler listHandler) { this.listHandler = listHandler; }
	      public void run() {
		MageworldJournal.dbg.println("MwJ : *BookmarkList* : *ListHandler* : valueChanged invokeLater cp="+listHandler.cp);
		listHandler.bookmarkList.mtv.setCaretPosition(listHandler.cp); }
	    }
