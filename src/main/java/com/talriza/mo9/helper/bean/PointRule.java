/*
 * Holds three lists of strings, seqs, achieve_rules and star_levels, with setters, getters and a
 * toString. The Jackson annotation skips unknown JSON properties. Each list stays null if never
 * set.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointRule {

    private List<String> seqs;
    private List<String> achieve_rules;
    private List<String> star_levels;

    /**
     * Setters keep the caller's list reference and getters hand back that same reference, so edits
     * made through either side are seen by both.
     */
    public void setSeqs(List<String> seqs) {
        this.seqs = seqs;
    }

    public void setAchieve_rules(List<String> achieve_rules) {
        this.achieve_rules = achieve_rules;
    }

    public void setStar_levels(List<String> star_levels) {
        this.star_levels = star_levels;
    }

    public List<String> getSeqs() {
        return seqs;
    }

    public List<String> getAchieve_rules() {
        return achieve_rules;
    }

    public List<String> getStar_levels() {
        return star_levels;
    }

    @Override
    public String toString() {
        return "PointRule{" +
                "seqs=" + seqs +
                ", achieve_rules=" + achieve_rules +
                ", star_levels=" + star_levels +
                '}';
    }
}
