/*
 * Base for the nodes of a paged tree, from the document through pages down to syllables. Each node
 * holds a type, its parent, an ordered child list and two indexes: its position among siblings and
 * a document-relative index. setChildList and addChild keep parent links and sibling indexes
 * consistent, while the document index is only stored here and set from outside. Sibling
 * navigation reads the parent's child list at the sibling index, so it only works once the node is
 * attached. toString renders the subtree as indented XML-like tags, with hooks for tag name and
 * attributes.
 */
package de.cydeto.reader.api.document.paged;

import de.cydeto.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPagedObject<Parent extends AbstractPagedObject, Child extends AbstractPagedObject> implements PagedObject
{
protected static final List<AbstractPagedObject> EMTPY_ABSTRACT_PAGED_OBJECT_LIST = new ArrayList<AbstractPagedObject>();

/**
 * The hidden no-argument constructor makes every subclass pass a type.
 */
private AbstractPagedObject()
  {
  }

public AbstractPagedObject(PagedObject.Type _type)
  {
  type = _type;
  }

public PagedObject.Type getType()
  {
  return type;
  }

public void setIndexRelativeToParent(int _iIndex)
  {
  iIndexRelativeToParent = _iIndex;
  }

public int getIndexRelativeToParent()
  {
  return iIndexRelativeToParent;
  }

public void setIndexRelativeToDocument(int _iIndex)
  {
  iIndexRelativeToDocument = _iIndex;
  }

public int getIndexRelativeToDocument()
  {
  return iIndexRelativeToDocument;
  }

public void setParent(Parent _renderedObject)
  {
  pagedObjectParent = _renderedObject;
  }

public Parent getParent()
  {
  return pagedObjectParent;
  }

/**
 * Returns the previous sibling. For the first child, get(-1) throws; for a node without a parent
 * the lookup throws too. In both cases the exception is swallowed and the node itself is returned.
 */
public AbstractPagedObject getPrecedingOrSelf()
  {
  try
    {
    return (AbstractPagedObject)getParent().getChildList().get(iIndexRelativeToParent - 1);
    }
  catch (Exception _eIgnore)
    {
    // ignore
    }
  return this;
  }

/**
 * Returns the next sibling, or null for the last child or a node without a parent.
 */
public AbstractPagedObject getFollowing()
  {
  try
    {
    return (AbstractPagedObject)getParent().getChildList().get(iIndexRelativeToParent + 1);
    }
  catch (Exception _eIgnore)
    {
    // ignore
    }
  return null;
  }

/**
 * Keeps the given list itself and renumbers its children 0, 1, 2 and so on, with this node as
 * parent; document-relative indexes are left untouched.
 */
public void setChildList(List<Child> _listPagedObjectChild)
  {
  listPagedObjectChild = _listPagedObjectChild;
  int iIndex = 0;
  for (Child child: getChildList())
    {
    child.setParent(this);
    child.setIndexRelativeToParent(iIndex);
    iIndex++;
    }
  }

/**
 * Creates an empty list on first use, so callers never get null.
 */
public List<Child> getChildList()
  {
  if (listPagedObjectChild == null)
    {
    listPagedObjectChild = new ArrayList<Child>();
    }
  return listPagedObjectChild;
  }

/**
 * Throws IndexOutOfBoundsException on an empty child list, as does getLastChild.
 */
public Child getFirstChild()
  {
  return getChildList().get(0);
  }

public Child getLastChild()
  {
  return getChildList().get(getChildList().size() - 1);
  }

public void addChild(Child _child)
  {
  getChildList().add(_child);
  _child.setParent(this);
  // After the add, size minus one is the new child's position: adding to a list of two gives index
  // 2.
  _child.setIndexRelativeToParent(listPagedObjectChild.size() - 1);
  }

/**
 * Needs a parent; on a root node this raises NullPointerException.
 */
public boolean isLastRelativeToParent()
  {
  return getIndexRelativeToParent() == getParent().getChildList().size() - 1;
  }

public abstract void accept(PagedObjectVisitor _visitor) throws PagedObjectVisitorException;

protected PagedObject.Type type;
protected int iIndexRelativeToParent;
protected int iIndexRelativeToDocument;
protected Parent pagedObjectParent;
protected List<Child> listPagedObjectChild;

public String toString()
  {
  return toString(new StringBuffer(256), 0).toString();
  }

/**
 * Writes an opening tag at the given indent. A childless node closes itself; otherwise each child
 * follows one level deeper, and a matching closing tag ends the block.
 */
public StringBuffer toString(StringBuffer _strbuf, int _iIndent)
  {
  TextUtil.newLineIndent(_strbuf, _iIndent).append("<");
  doToStringTagName(_strbuf);
  doToStringAttributes(_strbuf);
  if (getChildList().size() == 0)
    {
    _strbuf.append("/>");
    }
  else
    {
    _strbuf.append(">");
    doToStringChildList(_strbuf, _iIndent);
    TextUtil.newLineIndent(_strbuf, _iIndent).append("</");
    doToStringTagName(_strbuf);
    _strbuf.append(">");
    }
  return _strbuf;
  }

/**
 * Hook for subclasses to append attributes, for instance through doToStringAttribute; it writes
 * nothing by default.
 */
protected void doToStringAttributes(StringBuffer _strbuf)
  {
  }

protected void doToStringTagName(StringBuffer _strbuf)
  {
  String strTag = TextUtil.firstLetterToLowerCase(getClass().getSimpleName());
  _strbuf.append(strTag);
  }

protected void doToStringAttribute(StringBuffer _strbuf, String _strName, String _strValue)
  {
  _strbuf.append(" ").append(_strName).append("=\"").append(_strValue).append("\"");
  }

protected void doToStringChildList(StringBuffer _strbuf, int _iIndent)
  {
  for (Child child: getChildList())
    {
    child.toString(_strbuf, _iIndent + 1);
    }
  }
}
