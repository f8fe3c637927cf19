/**
 * Pairs a pealkiri string with a viide string, showing only pealkiri when turned into text.
 */
class Lk {

	String pealkiri;
	String viide;

	public Lk(String pealkiri, String viide) {
		this.pealkiri = pealkiri;
		this.viide = viide;
	}

	public String toString() {
		return pealkiri;
	}
}
