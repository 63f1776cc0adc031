/**
* Interface to be implemented by classes which can get focus.
*/

interface Focusable {
	
    /**
     * Interface methods are implicitly public and abstract. Implementations must therefore be
     * public.
     */
    public abstract boolean getFocus();
}
