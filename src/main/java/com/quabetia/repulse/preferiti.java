/*
 * Plain holder for one saved design, with one field per column of the MySQLiteHelper table. It has
 * no checks, so every field may be null.
 */
package com.quabetia.repulse;

/**
 * One design bookmark, as stored by MySQLiteHelper and shown by CustomAdapter.
 */
public class preferiti {

	/**
	 * The row id is assigned by SQLite and filled in by getAllBooks. addBook does not read it.
	 */
	private int id;
	private String nome;
	/**
	 * Design data saved with the bookmark. The drawer passes it back when the bookmark is tapped.
	 */
	private String dati_json;
	private String sesso;
	private String taglia;
	private String modello;
	private String tessuto;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDati_json() {
		return dati_json;
	}

	public void setDati_json(String dati_json) {
		this.dati_json = dati_json;
	}

	public String getSesso() {
		return sesso;
	}

	public void setSesso(String sesso) {
		this.sesso = sesso;
	}

	public String getTaglia() {
		return taglia;
	}

	public void setTaglia(String taglia) {
		this.taglia = taglia;
	}

	public String getModello() {
		return modello;
	}

	public void setModello(String modello) {
		this.modello = modello;
	}

	public String getTessuto() {
		return tessuto;
	}

	public void setTessuto(String tessuto) {
		this.tessuto = tessuto;
	}

}
