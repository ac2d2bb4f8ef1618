/*
 * Holds the settings for the application: the current unit plugin id and the base directories for
 * CD and PDF content. Values are copied from another bean through initConfigurationBean, changed
 * one by one with the setters, and rendered for logs by toString.
 */
package de.cydeto.reader.api.application;

import de.cydeto.reader.api.config.AbstractConfigurationBean;

public class ApplicationConfigurationBean extends AbstractConfigurationBean {

    protected String strCurrentUnitPluginId;
    protected String strCDBaseDirectory;
    protected String strPDFBaseDirectory;

    public ApplicationConfigurationBean() {}

    /**
     * Generic entry point. The cast sends the call to the ApplicationConfigurationBean overload,
     * not back into this method. A bean of another subclass throws ClassCastException, and a null
     * bean throws NullPointerException inside the overload. Both are printed to stderr and
     * swallowed, so fields already copied stay as they are.
     */
    public void initConfigurationBean(AbstractConfigurationBean _configurationBean){
        try{
            initConfigurationBean((ApplicationConfigurationBean)_configurationBean);
        }catch (Exception _e){
            _e.printStackTrace(System.err);
        }
    }

    /**
     * Copies all three fields by reference from the source bean, which must not be null.
     */
    public void initConfigurationBean( ApplicationConfigurationBean _configurationBean ) {
        
        this.strCurrentUnitPluginId =  _configurationBean.getCurrentUnitPluginId();
        this.strCDBaseDirectory = _configurationBean.getCDBaseDirectory();
        this.strPDFBaseDirectory = _configurationBean.getPDFBaseDirectory();
    }

    public String getCurrentUnitPluginId() {
        return strCurrentUnitPluginId;
    }

    public void setCurrentUnitPluginId ( String _strCurrentDocumentId ) {
        this.strCurrentUnitPluginId = _strCurrentDocumentId;
    }
    
    public String getCDBaseDirectory() {
        return strCDBaseDirectory;
    }

    public void setCDBaseDirectory ( String _strCDBaseDirectory ) {
        this.strCDBaseDirectory = _strCDBaseDirectory;
    }
    
    public String getPDFBaseDirectory() {
        return strPDFBaseDirectory;
    }

    public void setPDFBaseDirectory ( String _strPDFBaseDirectory ) {
        this.strPDFBaseDirectory = _strPDFBaseDirectory;
    }
    
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        
        // Entries are appended with no separator, and null values print as the text null. For
        // example: currentUnitId=[x]cdBaseDirectory=[null]pdfBaseDirectory=[/pdf].
        stringBuilder.append( "currentUnitId=[" )
                .append( getCurrentUnitPluginId() )
                .append( "]" )
                .append( "cdBaseDirectory=[" )
                .append( getCDBaseDirectory() )
                .append( "]" )
                .append( "pdfBaseDirectory=[" )
                .append( getPDFBaseDirectory() )
                .append( "]" );
        
        return stringBuilder.toString();                
    }
}
