/*
 * Holds beast configuration as three lists, attr, path and type, and derives three view lists from
 * attr. Each getter walks attr in order and builds new objects, copying the id and one name field,
 * so changing a result, such as its isCheck flag, leaves attr unchanged. The nested classes are
 * non-static, so each instance is tied to an enclosing config and can only be created with one.
 */
package com.nd.moyubox.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MagicBeastConfig extends BaseBean {

	/**
	 * Distinct int codes 1 through 5, one for each name.
	 */
	public static final int ATTR = 1;
	public static final int INITATTR = 2;
	public static final int PRIMARYATTR = 3;
	public static final int PATH = 4;
	public static final int TYPE = 5;

	private static final long serialVersionUID = 1L;

	public ArrayList<Attr> attr=new ArrayList<MagicBeastConfig.Attr>();
	public ArrayList<Path> path=new ArrayList<MagicBeastConfig.Path>();
	public ArrayList<Type> type=new ArrayList<MagicBeastConfig.Type>();
	
	public MagicBeastConfig(){
		attr=new ArrayList<MagicBeastConfig.Attr>();
		path=new ArrayList<MagicBeastConfig.Path>();
		type=new ArrayList<MagicBeastConfig.Type>();
	}

	public class SingleQuery extends BaseBean {
		private static final long serialVersionUID = 1L;
		public int id;
		public String name;
		public boolean isCheck = false;
	}

	public class Path extends SingleQuery {
		private static final long serialVersionUID = 1L;
	}
	
	public class Type extends SingleQuery {
		private static final long serialVersionUID = 1L;
	}

	public class Attr {
		public int id;
		public String initname;
		public String rankname;
		public String name;
		public boolean isCheck = false;
	}
	
	/**
	 * Copies each Attr's id and name into a new SingleQuery whose isCheck is false; an empty attr
	 * gives an empty list. Example: Attr{id 3, name "x"} yields SingleQuery{id 3, name "x"}.
	 */
	public List<SingleQuery> getPrimaryAttr() {
		List<SingleQuery> result=new ArrayList<SingleQuery>();
		Iterator<Attr> iterator = attr.iterator();
		while(iterator.hasNext()){
			// This local attr shadows the field; the iterator was already taken from the field.
			Attr attr=iterator.next();
			SingleQuery sq=new SingleQuery();
			sq.id=attr.id;
			sq.name=attr.name;
			result.add(sq);
		}
		
		return result;
		
	}
	
	/**
	 * The result's rankname comes from Attr.rankname; the list is rebuilt on every
	 * call.
	 */
	public List<RankAttr> getDNAttrAttr() {
		List<RankAttr> result=new ArrayList<RankAttr>();
		Iterator<Attr> iterator = attr.iterator();
		while(iterator.hasNext()){
			Attr attr=iterator.next();
			RankAttr sq=new RankAttr();
			sq.id=attr.id;
			// Uses the configured rank name.
			sq.rankname=attr.rankname;
			result.add(sq);
		}
		
		return result;
		
	}
	
	/**
	 * Same walk as getPrimaryAttr but copies initname; body stays null and isCheck stays false.
	 */
	public List<InitAttr> getInitAttrAttr() {
		List<InitAttr> result=new ArrayList<InitAttr>();
		Iterator<Attr> iterator = attr.iterator();
		while(iterator.hasNext()){
			Attr attr=iterator.next();
			InitAttr sq=new InitAttr();
			sq.id=attr.id;
			sq.initname=attr.initname;
			result.add(sq);
		}
		
		return result;
		
	}

	/**
	 * Shared base for the derived rows; none of the getters set body.
	 */
	public class BaseAttr {
		public boolean isCheck = false;
		public int id;
		public String body;
	}

	public class InitAttr extends BaseAttr {
		public String initname;
	}

	public class RankAttr extends BaseAttr {
		public String rankname;
	}
}
